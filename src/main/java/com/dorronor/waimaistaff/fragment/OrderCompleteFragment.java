/*
 * Shows a paged list of orders requested with status 3 from "staff/paotui/order/index", with
 * pull-to-refresh and automatic load-more, and lets the user act on each row. Every reload goes
 * through refreshLayout.startRefresh: its onRefresh callback resets pageNum to 1 and requests
 * again, and load-more moves pageNum forward. Row actions from the adapter open confirmation
 * dialogs that post an order change and then restart the refresh, and a tap on a row opens a
 * detail screen. Views are bound in onCreateView and unbound in onDestroyView, while the EventBus
 * subscription lasts until onDestroy, so callbacks check refreshLayout for null.
 */
package com.dorronor.waimaistaff.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import com.dorronor.waimaistaff.activity.RunOrderDetailActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.DeliveryCompleteLogicUtils;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;
import com.dorronor.waimaistaff.widget.SetMoneyDialog;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 已派送訂單
 */

public class OrderCompleteFragment extends CustomerBaseFragment {


    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    RunOrderAdapter runOrderAdapter;

    View view;
    /**
     * The 1-based page last requested. resetData sets it to 1, load-more adds one, and a failed
     * later page takes one back off.
     */
    int pageNum = 1;

    private Unbinder unbinder;
    /**
     * Set only by onResume, so lazyLoad does nothing until the fragment has resumed at least once.
     */
    private boolean isPrepared = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        // Unregistered in onDestroy rather than onDestroyView, so the subscribers below can run
        // after the views are unbound and refreshLayout is null.
        EventBus.getDefault().register(this);
        initView();

        return view;
    }

    private void resetData() {
        pageNum = 1;
        requestData("staff/paotui/order/index", pageNum);
    }

    @Override
    protected void lazyLoad() {
        // Needs both the inherited isVisible flag and isPrepared, so a fragment that has resumed
        // but is hidden does not load.
        if (!isVisible || !isPrepared) {
            return;
        }
        // Starting the refresh runs the onRefresh listener set in initView, which calls resetData.
        refreshLayout.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        runOrderAdapter = new RunOrderAdapter(getActivity());
        // Status 3 matches the "status" value sent in requestData.
        runOrderAdapter.setmStatus(3);
        waitReceivingList.setAdapter(runOrderAdapter);
        runOrderAdapter.setChangeListener(new RunOrderAdapter.OnChangeListener() {
            @Override
            public void change(String status, int position) {
                // position indexes the list the adapter currently holds, which requestData
                // replaces or extends.
                Items item = runOrderAdapter.getDatas().get(position);
                Log.e("run_done", "change: " + status);
                Log.e("run_done", "item: " + item.type);
                // status is checked first, but the ele/meituan/own branch looks only at item.type.
                // For those types, any status other than send_complete or run_done opens the
                // delivered confirmation and never reaches run_set_money.
                if ("send_complete".equals(status)) {
                    new DeliveryCompleteLogicUtils(getContext()).doDeliveryComplete(item.order_id);
                } else if ("run_done".equals(status)) {
                    // The dialog text depends on the type: song and mai ask about delivery,
                    // paidui, chongwu and seat about ending, and every other type about finishing
                    // service. All of them confirm with "run_done".
                    if ("song".equals(item.type)) {
                        showDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done");
                    } else if ("mai".equals(item.type)) {
                        showDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done");
                    } else if ("paidui".equals(item.type)) {
                        showDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done");
                    } else if ("chongwu".equals(item.type)) {
                        showDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done");
                    } else if ("seat".equals(item.type)) {
                        showDialog(getString(R.string.确定已经结束了吗), item.order_id, "run_done");
                    } else {
                        showDialog(getString(R.string.确定已经完成服务了吗), item.order_id, "run_done");
                    }
                } else if ("ele".equals(item.type) || "meituan".equals(item.type) || "own".equals(item.type)) {
                    showDialog(getString(R.string.确定已经送达了吗), item.order_id, "run_done");
                } else if ("run_set_money".equals(status)) {
                    showSetMoenyDialog(item.order_id, "run_set_money");
                }

            }
        });


        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Items item = runOrderAdapter.getDatas().get(i);
                Intent intent = new Intent();
                // "waimai" orders open the takeout detail screen. Every other type opens the run
                // detail screen and is tagged with this fragment's name as its source.
                if ("waimai".equals(item.type)) {
                    intent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                } else {
                    intent.setClass(getActivity(), RunOrderDetailActivity.class);
                    intent.putExtra("FragmentFrom", "OrderCompleteFragment");
                }
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        headerView.setArrowResource(R.mipmap.arrow);
        // ARGB value. The leading ff makes the text colour fully opaque.
        headerView.setTextColor(0xff745D5C);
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
                // pageNum moves forward before the request, and the failure handler moves it back.
                // Example: the load-more for page 3 fails, pageNum returns to 2, and the next
                // load-more asks for page 3 again.
                pageNum++;
                requestData("staff/paotui/order/index", pageNum);
            }
        });
        // Load-more starts when the list reaches its bottom, without a pull-up gesture.
        refreshLayout.setAutoLoadMore(true);

    }

    /**
     * Sends {"page": page, "status": 3}. page is captured for the callback because pageNum can
     * change before the response arrives.
     */
    public void requestData(String url, final int page) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("page", page);
            jb.put("status", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, jb.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                try {
                    // Both are finished because either a refresh or a load-more may have started
                    // this request.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = staffResponse.data;
                    // Page 1 replaces the list and later pages append to it. Example: a refresh
                    // followed by two load-mores gives setDatas, appendDatas, appendDatas.
                    if (page == 1) {
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    } else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }

                    // Posts the wait_complete count on "tag_complete" for other subscribers. The
                    // failure path posts "0" on the same tag.
                    EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");
                    // The empty view is shown only when total_count is "0". An empty later page
                    // leaves it hidden.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getActivity(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                EventBus.getDefault().post("0", "tag_complete");
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    pageNum--;
                }
                // refreshLayout is null once onDestroyView has unbound the views.
                if (refreshLayout == null) {
                    return;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });


    }

    /**
     * Posts {"order_id": orderId} to url behind a progress dialog. On success it reloads the list
     * and shows a toast chosen by type. A type that matches no branch shows no toast.
     */
    public void setChange(String url, final String orderId, final String type) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jb.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                CustomeroadingIndicatorDialog.dismiss();
                // Reloads from page 1, so the changed order moves out of or within this list. The
                // views may have been unbound meanwhile.
                if (refreshLayout != null) {
                    refreshLayout.startRefresh();
                }
                if ("receive".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.完成配送);
                } else if ("run_to_do".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.开始服务);
                } else if ("run_done".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.完成服务);
                }

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * The dialog's negative button submits the amount. The text is trimmed and sent as a string.
     */
    public void showSetMoenyDialog(final String orderId, final String type) {
        final SetMoneyDialog dialog = new SetMoneyDialog(getActivity());
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                setMoney("staff/paotui/order/setprice", orderId, money, type);
            }
        }).show();

    }

    /**
     * Sends {"order_id", "jiesuan_price"} to url. Unlike setChange, success only shows a toast and
     * does not reload the list.
     */
    public void setMoney(String url, final String orderId, String money, final String type) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("order_id", orderId);
            jb.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jb.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                CustomeroadingIndicatorDialog.dismiss();
                ToastUtil.show(getActivity(), getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * type selects the action when the user confirms: run_to_do goes to startwork, run_done goes
     * to finished, and send_complete calls completeDelivery with is_forced "0". Any other type
     * closes with no request.
     */
    public void showDialog(String title, final String orderId, final String type) {
        Log.e("run_done", "type.type: " + type);
        new RejectReceivingDialog(getActivity()).setTitle(title).setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("run_to_do".equals(type)) {
                    setChange("staff/paotui/order/startwork", orderId, "run_to_do");
                } else if ("run_done".equals(type)) {
                    setChange("staff/paotui/order/finished", orderId, "run_done");
                } else if ("send_complete".equals(type)) {
                    completeDelivery(orderId, "0");
                }

            }
        }).show();

    }

    /**
     * Sends the order with the current Api.lat and Api.lng. If the response returns is_forced "1",
     * the user is asked to confirm, and a confirmation sends the same order again with is_forced
     * "1".
     */
    private void completeDelivery(final String orderId, String isForced) {
        JSONObject jb = new JSONObject();
        try {
            jb.put("order_id", orderId);
            jb.put("is_forced", isForced);
            jb.put("lat", Api.lat);
            jb.put("lng", Api.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jb.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest("staff/waimai/order/finshed", json, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse staffResponse) {
                CustomeroadingIndicatorDialog.dismiss();
                // Reloads before checking is_forced, so the list refreshes even when the forced
                // confirmation follows. This line has no null check, unlike setChange.
                refreshLayout.startRefresh();
                if ("1".equals(staffResponse.data.is_forced)) {
                    // Uses the order_id from the response, not the one that was sent, for the
                    // forced retry.
                    showForceCompleteDialog(staffResponse.data.order_id);
                } else {
                    ToastUtil.show(getActivity(), R.string.完成配送);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    private void showForceCompleteDialog(final String orderId) {
        new RejectReceivingDialog(getActivity()).setTitle(getString(R.string.当前距用户较远))
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeDelivery(orderId, "1");
                    }
                }).show();
    }


    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean isConnected) {
        // Reloads only when the event reports a connected network. The null check covers events
        // that arrive after onDestroyView.
        if (isConnected) {
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
        }
    }

    @Subscriber(tag = "complete_changed")
    private void orderChanged(String msg) {
        // A non-empty message is shown as a snackbar anchored to the list before the reload.
        if (!TextUtils.isEmpty(msg)) {
            SnackUtils.show(waitReceivingList, msg, null);
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null, which is why later callbacks and subscribers test
        // refreshLayout before using it.
        unbinder.unbind();
    }

    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // Hides the placeholder that was tapped. The refresh below then either loads data or shows
        // it again.
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }
}
