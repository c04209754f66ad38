/*
 * Shows a paged, pull-to-refresh list of orders requested with status 4 from the endpoint that
 * Api.FROM selects, and after each successful page posts three order counts on EventBus. A refresh
 * reloads page 1 and replaces the list; it is started from onResume through lazyLoad or from
 * setDate. Scrolling to the bottom appends the next page. The items are held both by the adapter
 * and by mDataList, which are filled together so the same position names the same order in both. A
 * filter from the filter screen applies only while the fragment stays visible.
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
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CompletedFragment extends CustomerBaseFragment {

    @BindView(R.id.completed_list)
    ListView completedList;
    @BindView(R.id.completed_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    private RunOrderAdapter runOrderAdapter;
    /**
     * Next page to request: reset to 1 on refresh, raised by load-more, and lowered again when
     * that page fails.
     */
    private int pageNum = 1;
    private String date;

    public String getDate() {
        return date;
    }

    /**
     * Also logs the date. The view must be bound before this is called, because it starts a
     * refresh on refreshLayout.
     */
    public void setDate(String date) {
        this.date = date;
        Logger.e(date);
        refreshLayout.startRefresh();
    }


    /**
     * Becomes true on the first onResume, after onActivityCreated has set up the list and refresh
     * layout.
     */
    private boolean isPrepared = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife then fills the annotated fields from it.
        View view = inflater.inflate(R.layout.fragment_completed, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Last result Intent from the filter screen; null means requests carry no filter.
     */
    private Intent filterConditionData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while the fragment is hidden are ignored, so only the visible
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
        // Dropping the filter here means that coming back to this fragment loads unfiltered data
        // until a new filter arrives.
        filterConditionData = null;
    }

    /**
     * A copy of the adapter's items, kept in step with it in requestData; item clicks read each
     * order's from field from here.
     */
    private ArrayList<Items> mDataList = new ArrayList<>();

    private void initView() {
        runOrderAdapter = new RunOrderAdapter(getActivity());
        completedList.setAdapter(runOrderAdapter);
        // The same status value that the requests and the detail screens use.
        runOrderAdapter.setmStatus(4);
        completedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Items items = runOrderAdapter.getDatas().get(position);
                Intent intent = null;

                // "waimai" orders open the take-out detail and "paotui" orders the run-order
                // detail; other values open nothing. The order id comes from the adapter item at
                // the same position.
                if (mDataList.get(position).from.equals("waimai")) {
                    intent = new Intent(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else if (mDataList.get(position).from.equals("paotui")) {
                    intent = new Intent(getActivity(), RunOrderDetailActivity.class);
                }

                if (intent != null) {
                    intent.putExtra("order_id", items.order_id);
                    intent.putExtra("status", 4);
                    startActivity(intent);
                }

            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xFF745D5C);
        refreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After page 1 this asks for page 2. If page 2 fails, onFailure puts pageNum back
                // to 1, so the next load-more retries page 2.
                pageNum++;
                // No request is made when Api.FROM is none of these three values.
                if (Api.FROM.equals("house")) {
                    requestData("staff/house/order", pageNum);
                } else if (Api.FROM.equals("weixiu")) {
                    requestData("staff/weixiu/order", pageNum);
                } else if (Api.FROM.equals("paotui")) {
                    requestData("staff/paotui/order/index", pageNum);
                }
            }
        });
        // Lets the footer start a load when the list reaches its end.
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * 重置数据
     */
    private void resetData() {
        // Page 1 responses replace both lists instead of appending to them.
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
     * Sends the page, status 4, the date and any filter to url. The callback fills the lists, sets
     * the empty-state panels and posts the counts.
     */
    public void requestData(String url, final int page) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("status", 4);
            param.put("time", date);
            // A JSONException is only printed, and the request is still sent with the fields added
            // so far.
            putFilterCondition(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, param.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;

                    if (page == 1) {
                        // mDataList is cleared and refilled alongside setDatas so positions in
                        // both lists keep matching.
                        mDataList.clear();
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                        mDataList.addAll(data.items);
                    } else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                        mDataList.addAll(data.items);
                    }

                    // Only the exact string "0" shows the no-data panel, which was hidden just
                    // above.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }

                    // Each count goes out under its own tag, so a subscriber for "tag_grab",
                    // "tag_give" or "tag_complete" gets only that value. The posts come after the
                    // list update, so a missing count_obj still leaves the new items shown.
                    EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");

                } catch (Exception e) {
                    // Any exception while applying the response shows a toast and is written to a
                    // crash file rather than thrown.
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errno, String errmsg) {
                // Both indicators are closed on failure, just as on success.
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
     * At most one filter is sent, in priority order: an order number as "so", a deal time as
     * "pay_time", then the underscore-joined range as bg_time and end_time.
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
            // For example, "a_b" splits into bg_time "a" and end_time "b".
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
        // Skipped until onResume has run, and while the fragment is hidden. startRefresh then
        // reaches resetData through onRefresh.
        if (!isPrepared || !isVisible)
            return;
        refreshLayout.startRefresh();
    }
}
