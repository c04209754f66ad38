/*
 * Lists the orders that are waiting to be taken, loading them page by page from the server into a
 * ListView that has pull-to-refresh and automatic load-more. Every load goes through requestData:
 * page 1 replaces the adapter's rows, later pages are appended, and pageNum tracks the last page
 * asked for. Starting the refresh layout is the common trigger, because its listener calls
 * resetData; lazyLoad, the placeholder clicks and a successful grab or cancel in setChange all
 * start it. EventBus events for a new order or a restored connection also reload from page 1, and
 * each successful load posts the three order counts back out.
 */
package com.dorronor.waimaistaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.MainActivity;
import com.dorronor.waimaistaff.activity.RunOrderDetailActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WaitReceivingFragment extends CustomerBaseFragment {


    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private RunOrderAdapter runOrderAdapter;
    /**
     * Holds the last page asked for. Load-more raises it before the request is sent, resetData
     * puts it back to 1, and a failed later page lowers it again.
     */
    int pageNum = 1;
    /**
     * Becomes true only in onResume, which runs after onCreateView has bound the views, so
     * lazyLoad cannot reach refreshLayout before the view exists.
     */
    private boolean isPrepared = false;
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.bind(this, view);
        // This registration is paired with the unregister in onDestroy. Until then, the Subscriber
        // methods below receive their tagged events.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before lazyLoad so that the list reloads on every resume, provided the inherited
        // isVisible is also true.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Restarts paging. Because the request is for page 1, the response replaces the rows instead
     * of being appended to them.
     */
    private void resetData() {
        pageNum = 1;
        requestData("staff/paotui/order/index", pageNum);
    }


    private void initView() {
        runOrderAdapter = new RunOrderAdapter(getActivity());
        // Status 1 is used in three places: it is set on this adapter, sent with every list
        // request, and passed to run-order detail screens opened from this list.
        runOrderAdapter.setmStatus(1);
        waitReceivingList.setAdapter(runOrderAdapter);
        // The adapter reports an action as a type string plus a row position. The type chooses the
        // endpoint and is passed on to setChange, which uses it to choose the success toast. Any
        // other type does nothing.
        runOrderAdapter.setChangeListener(new RunOrderAdapter.OnChangeListener() {
            @Override
            public void change(String type, int position) {

                Items items = runOrderAdapter.getDatas().get(position);
                if ("receive".equals(type)) {
                    setChange("staff/waimai/order/qiang", items.order_id, "receive");
                } else if ("run_receive".equals(type)) {
                    setChange("staff/paotui/order/qiang", items.order_id, "run_receive");
                } else if ("order_cancel".equals(type)) {
                    setChange("staff/waimai/order/cancel", items.order_id, "order_cancel");
                } else if ("paotui_order_cancel".equals(type)) {
                    setChange("staff/paotui/order/cancel", items.order_id, "paotui_order_cancel");
                }

            }
        });
        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Items items = runOrderAdapter.getDatas().get(position);
                Intent intent = new Intent();
                // An order whose type is "waimai" opens TakeOutFoodOrderDetailActivity with only
                // order_id. Any other type opens RunOrderDetailActivity and also gets status 1.
                if ("waimai".equals(items.type)) {
                    intent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else {
                    intent.setClass(getActivity(), RunOrderDetailActivity.class);
                    intent.putExtra("status", 1);
                }
                intent.putExtra("order_id", items.order_id);
                startActivity(intent);
            }
        });

        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        sinaRefreshView.setArrowResource(R.mipmap.arrow);
        sinaRefreshView.setTextColor(0xff745D5C);
        refreshLayout.setHeaderView(sinaRefreshView);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);
        // A pull-down or a call to startRefresh ends in onRefresh, which reloads page 1. Reaching
        // the bottom ends in onLoadMore, which moves on to the next page.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                pageNum++;
                requestData("staff/paotui/order/index", pageNum);
            }
        });
        refreshLayout.setAutoLoadMore(true);
    }


    @Override
    protected void lazyLoad() {
        // isVisible comes from CustomerBaseFragment. Loading waits until the views exist and the
        // fragment is shown.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Starting the refresh reaches onRefresh in initView, and that listener makes the actual
        // request.
        refreshLayout.startRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * page is final, so each callback tests the page it asked for, not the current pageNum, which
     * a later load-more may already have moved on.
     */
    public void requestData(String url, final int page) {
        JSONObject param = new JSONObject();
        try {
            param.put("page", page);
            param.put("status", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, param.toString(), new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse res) {
                try {
                    // Both indicators are stopped because this same callback serves pull-down and
                    // load-more.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = res.data;
                    // Example: a refresh asks for page 1, and setDatas replaces the rows. Two
                    // load-mores then ask for pages 2 and 3, and appendDatas adds each page to the
                    // end.
                    if (page == 1) {
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    } else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }
                    // total_count arrives as a string, so it is compared with "0". A null
                    // total_count, data or count_obj throws here or below and ends in the catch
                    // block.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                    // Each count goes out under its own tag, so a subscriber receives only the
                    // number it listens for.
                    EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");
                    MainActivity.instance.upData(MainActivity.instance, false);
                } catch (Exception e) {
                    // Any exception while the response is applied shows a toast and is written to
                    // a crash file instead of ending the app.
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    pageNum--;
                }
                // The indicators are stopped on failure too, so the layout can start another
                // refresh or load-more.
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * Sends one grab or cancel for orderID while a progress dialog is shown. On success, the
     * dialog closes, the list reloads from page 1 through startRefresh, and the toast is chosen by
     * type. On failure, only the dialog is closed.
     */
    public void setChange(String url, String orderID, final String type) {
        final JSONObject param = new JSONObject();
        try {
            param.put("order_id", orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = param.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest(url, json, new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse res) {
                CustomeroadingIndicatorDialog.dismiss();
                refreshLayout.startRefresh();
                if ("receive".equals(type)) {
                    ToastUtil.show(getActivity(), getString(R.string.抢单成功));
                } else if ("run_receive".equals(type)) {
                    ToastUtil.show(getActivity(), getString(R.string.抢单成功));
                } else if ("order_cancel".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.弃单成功);
                } else if ("paotui_order_cancel".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.弃单成功);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Any new-order event reloads from page 1, whatever the order string holds.
     */
    @Subscriber(tag = "new_order")
    private void newOrder(String order) {
        resetData();
    }

    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean isConnected) {
        // A false value leaves the list as it is.
        if (isConnected) {
            resetData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // Hides whichever placeholder was tapped and then starts a refresh. The success handler
        // shows noData again if total_count is still "0".
        switch (view.getId()) {
            //没数据，加载重试
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            //没网
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

}
