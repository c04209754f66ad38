/*
 * Shows a paged, pull-to-refresh list of orders requested with status 5 from the endpoint that
 * Api.FROM selects. A refresh reloads page 1 and replaces the adapter's items. It can be started
 * by onResume through lazyLoad, by setDate, or by tapping an empty-state panel. Reaching the
 * bottom loads the next page and appends it. Filter criteria returned by the filter screen are
 * held until the fragment becomes invisible and are added to each request. Views are bound in
 * onCreateView before initView runs from onActivityCreated, and they are released in
 * onDestroyView.
 */
package com.dorronor.waimaistaff.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.HistoryOrderActivity;
import com.dorronor.waimaistaff.activity.RunOrderDetailActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AbnormalFragment extends CustomerBaseFragment {

    @BindView(R.id.completed_list)
    ListView completedList;
    @BindView(R.id.completed_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;

    /**
     * Returned by ButterKnife.bind; onDestroyView uses it to detach the click listeners and null
     * the bound views.
     */
    private Unbinder unbinder;
    private RunOrderAdapter runOrderAdapter;
    /**
     * Page to request next: 1 after a refresh, raised by each load-more, and lowered again when
     * that page fails.
     */
    private int pageNum = 1;
    /**
     * Sent as the "time" parameter; null until setDate is called.
     */
    private String date;
    /**
     * Set on the first onResume, which comes after onActivityCreated has set up the adapter and
     * refresh layout; lazyLoad does nothing before then.
     */
    private boolean isPrepared = false;
    /**
     * The last result Intent from the filter screen, or null when no filter applies.
     */
    private Intent filterConditionData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment host attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_completed, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        runOrderAdapter = new RunOrderAdapter(getActivity());
        completedList.setAdapter(runOrderAdapter);
        // The adapter gets the same status value that the requests and the detail screens use.
        runOrderAdapter.setmStatus(5);
        completedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped order's from field picks the detail screen: "waimai" opens the
                // take-out detail, "paotui" the run-order detail, and any other value opens
                // nothing.
                Items items = runOrderAdapter.getDatas().get(position);
                Intent intent = null;

                if (items.from.equals("waimai")) {
                    intent = new Intent(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else if (items.from.equals("paotui")) {
                    intent = new Intent(getActivity(), RunOrderDetailActivity.class);
                }

                if (intent != null) {
                    intent.putExtra("order_id", items.order_id);
                    intent.putExtra("status", 5);
                    startActivity(intent);
                }
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // Opaque ARGB color for the pull-down header text.
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // Both callbacks end in requestData, whose success and failure handlers finish the refresh
        // and load-more animations.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Advanced before the request. For example, after page 1 this asks for page 2; if
                // that fails, onFailure puts pageNum back to 1 and the next load-more asks for
                // page 2 again.
                pageNum++;
                // Api.FROM chooses the endpoint; for any value other than these three, no request
                // is made.
                if (Api.FROM.equals("house")) {
                    requestData("staff/house/order", pageNum);
                } else if (Api.FROM.equals("weixiu")) {
                    requestData("staff/weixiu/order", pageNum);
                } else if (Api.FROM.equals("paotui")) {
                    requestData("staff/paotui/order/index", pageNum);
                }
            }
        });
        // Lets the footer start a load on its own when the list reaches its end.
        refreshLayout.setAutoLoadMore(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the fragment is hidden are dropped, so only the visible
        // fragment takes the filter.
        if (!isVisible) return;
        if (requestCode == HistoryOrderActivity.REQUEST_CODE_FILTER_CONDITION && resultCode == Activity.RESULT_OK) {
            // 请求筛选
            if (data != null) {
                // 不为空则为请求筛选
                filterConditionData = data;
            }
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Leaving the fragment discards the filter, so requests after coming back are unfiltered
        // until a new filter result arrives.
        filterConditionData = null;
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // A refresh always restarts at the first page, so its response replaces the list instead
        // of appending.
        pageNum = 1;
        if (Api.FROM.equals("house")) {
            requestData("staff/house/order", pageNum);
        } else if (Api.FROM.equals("weixiu")) {
            requestData("staff/weixiu/order", pageNum);
        } else if (Api.FROM.equals("paotui")) {
            requestData("staff/paotui/order/index", pageNum);
        }
    }

    /**
     * Builds the JSON body from the page, status 5, the date and any filter, then posts it to url.
     * The callback updates the list and the empty-state panels.
     */
    public void requestData(String url, final int page) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("status", 5);
            param.put("time", date);
            // A JSONException here is only printed; the request still goes out with whatever
            // fields were added.
            putFilterCondition(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, param.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    // Both indicators are finished, whichever action started the request.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;

                    // Uses the page captured at call time, not pageNum, so later changes to
                    // pageNum do not change how this response is applied.
                    if (page == 1) {
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    } else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }

                    // total_count is compared as a string, and only the exact value "0" shows the
                    // no-data panel, which was hidden above.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Any exception while applying the response, such as a missing data object,
                    // shows a toast and saves the crash details instead of propagating.
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    pageNum--;
                }
            }
        });
    }

    /**
     * Adds at most one filter, checked in order: an order number as "so", else a deal time as
     * "pay_time", else a range as bg_time and end_time.
     */
    private void putFilterCondition(JSONObject param) throws JSONException {
        if (filterConditionData == null) return;
        String orderNum = filterConditionData.getStringExtra("orderNum");
        String dealTime = filterConditionData.getStringExtra("dealTime");
        String start_EndTime = filterConditionData.getStringExtra("start_EndTime");
        if (!TextUtils.isEmpty(orderNum)) {
            param.put("so", orderNum);
        } else if (!TextUtils.isEmpty(dealTime)) {
            param.put("pay_time", dealTime);
        } else if (!TextUtils.isEmpty(start_EndTime)) {
            // The range is expected as start and end joined by an underscore; for example, "a_b"
            // gives bg_time "a" and end_time "b".
            String split[] = start_EndTime.split("_");
            param.put("bg_time", split[0]);
            param.put("end_time", split[1]);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Runs only after onResume has marked the fragment ready and while it is visible.
        // startRefresh then drives onRefresh and resetData.
        if (!isPrepared || !isVisible)
            return;
        refreshLayout.startRefresh();
    }

    /**
     * Stores the date used by later requests and starts a page-1 refresh. The view must already be
     * bound, because this uses refreshLayout.
     */
    public void setDate(String date) {
        this.date = date;
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here; unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // Hides whichever panel was tapped, then retries by starting a refresh.
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        // The null check skips the refresh once the bound fields have been cleared.
        if (refreshLayout != null)
            refreshLayout.startRefresh();
    }
}
