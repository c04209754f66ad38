/*
 * Shows a paged list of orders fetched with status 2 and lets staff move each order forward
 * through confirmation dialogs. Pull-to-refresh reloads page 1 and automatic load-more asks for
 * the next page; requestData replaces or appends the adapter's data and posts per-status counts on
 * the event bus. Row actions from the adapter pick a dialog text and action type, and the dialog's
 * confirm button maps that type to an endpoint in setChange, whose success restarts the refresh.
 * The event-bus tags "pending_changed" and "network_connected", and taps on the empty or offline
 * panels, also restart the refresh.
 */
package com.dorronor.waimaistaff.fragment;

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
import com.dorronor.waimaistaff.activity.ChangeOrderReasonActivity;
import com.dorronor.waimaistaff.activity.RunOrderDetailActivity;
import com.dorronor.waimaistaff.activity.TakeOutFoodOrderDetailActivity;
import com.dorronor.waimaistaff.adapter.RunOrderAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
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
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaitPendingFragment extends CustomerBaseFragment {
    @BindView(R.id.wait_receiving_list)
    ListView waitReceivingList;
    @BindView(R.id.no_data)
    LinearLayout noData;
    @BindView(R.id.no_net)
    LinearLayout noNet;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    private Unbinder unbinder;
    View view;

    RunOrderAdapter runOrderAdapter;
    /**
     * One-based page counter: resetData sets it to 1, onLoadMore raises it before requesting, and
     * a failed later page lowers it again.
     */
    int pageNum = 1;
    /**
     * Set true in onResume and never reset, so lazyLoad does nothing until the fragment has
     * resumed at least once.
     */
    private boolean isPrepared = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated root gets no layout params from container.
        view = inflater.inflate(R.layout.fragment_order, null);
        unbinder = ButterKnife.bind(this, view);
        // Subscriptions last from here to onDestroy, longer than the bound views, which is why the
        // subscribers check refreshLayout for null.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Loading needs both the resumed flag and visibility; if either is false nothing is
        // requested.
        if (!isPrepared || !isVisible) {
            return;
        }
        // Starting the refresh shows the header and fires the onRefresh listener set in initView,
        // so data is loaded through resetData rather than called directly.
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

    /**
     * Always restarts from page 1, so requestData replaces the adapter's list instead of
     * appending.
     */
    private void resetData() {
        pageNum = 1;
        requestData("staff/paotui/order/index", pageNum);
    }

    private void showCancelOrder(final String orderId) {
        Intent intent = new Intent(getContext(), ChangeOrderReasonActivity.class);
        // The order id travels under the key "shippingId".
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }

    /**
     * Sends order_id and reason; on success the pending and complete lists are told to change, and
     * this list reloads.
     */
    private void requestCancelOrder(String url, String orderId, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
            json.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(url, json.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse result = response.body();
                    // An error value of "0" counts as success; any other value shows the server's
                    // message.
                    if (result.error.equals("0")) {
                        // The payload is empty, so pendingChanged shows no snackbar for it and
                        // only refreshes.
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        SnackUtils.show(waitReceivingList, getString(R.string.取消成功), null);
                        refreshLayout.startRefresh();
                    } else {
                        SnackUtils.show(waitReceivingList, result.message, null);
                    }
                }catch(Exception e){
                    ToastUtil.show(getActivity(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(waitReceivingList, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    private void initView() {
        runOrderAdapter = new RunOrderAdapter(getActivity());
        // Status 2 matches the "status" sent in requestData and the status extra passed to the
        // detail screens.
        runOrderAdapter.setmStatus(2);
        waitReceivingList.setAdapter(runOrderAdapter);
        // The callback gets an action string and a row position; the position indexes the
        // adapter's current data list.
        runOrderAdapter.setChangeListener(new RunOrderAdapter.OnChangeListener() {
            @Override
            public void change(String mchange, int postion) {
                Items items = runOrderAdapter.getDatas().get(postion);
                // Arrival at the shop is posted at once, with no confirmation dialog.
                if ("hasInStore".equals(mchange)) {
                    setChange("staff/waimai/order/toshop", items.order_id, "hasInStore");
                }
                if ("cancle".equals(mchange)) {
                    showCancelOrder(items.order_id);
                } else if ("send".equals(mchange)) {
                    // The order type only changes the dialog wording; the action type is "send"
                    // either way.
                    if ("waimai".equals(items.type)) {
                        showDialog(getString(R.string.确定要开始送餐吗), items.order_id, "send");
                    } else {
                        showDialog(getString(R.string.确定要开始取货吗), items.order_id, "send");
                    }
                } else if ("send_complete".equals(mchange)) {
                    // Delivery completion goes through DeliveryCompleteLogicUtils instead of this
                    // fragment's dialog and setChange.
                    DeliveryCompleteLogicUtils deliveryCompleteLogicUtils = new DeliveryCompleteLogicUtils(getContext());
                    deliveryCompleteLogicUtils.doDeliveryComplete(items.order_id);
                }
                else if ("run_to_do".equals(mchange)) {
                    // For paotui orders the wording depends on type, and a type outside song, mai,
                    // ele, meituan and own opens no dialog; orders from any other source get the
                    // service-start wording.
                    if (items.from.equals("paotui")) {
                        if ("song".equals(items.type)) {
                            showDialog(getString(R.string.确定取货吗), items.order_id, "run_to_do");
                        } else if ("mai".equals(items.type)) {
                            showDialog(getString(R.string.确定取货吗), items.order_id, "run_to_do");
                        } else if ("ele".equals(items.type) || "meituan".equals(items.type) || "own".equals(items.type)) {
                            showDialog(getString(R.string.确定已取餐吗), items.order_id, "run_to_do");
                        }
                    } else {
                        showDialog(getString(R.string.确定要开始服务吗), items.order_id, "run_to_do");
                    }

                } else if ("run_done".equals(mchange)) {
                    if ("song".equals(items.type)) {
                        showDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else if ("mai".equals(items.type)) {
                        showDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else if ("ele".equals(items.type) || "meituan".equals(items.type) || "own".equals(items.type)) {
                        showDialog(getString(R.string.确定已经送达了吗), items.order_id, "run_done");
                    } else {
                        // Only types outside song, mai, ele, meituan and own get the
                        // service-completion wording.
                        showDialog(getString(R.string.确定已经完成服务了吗), items.order_id, "run_done");
                    }
                }
            }
        });
        // A tapped row opens a detail screen chosen by type; only non-waimai orders also carry the
        // FragmentFrom extra.
        waitReceivingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Items item = runOrderAdapter.getDatas().get(position);
                Intent intent = new Intent();
                if ("waimai".equals(item.type)) {
                    intent.setClass(getActivity(), TakeOutFoodOrderDetailActivity.class);
                    intent.putExtra("status", 2);

                } else {
                    intent.setClass(getActivity(), RunOrderDetailActivity.class);
                    intent.putExtra("status", 2);
                    intent.putExtra("FragmentFrom","WaitPendingFragment");
                }
                intent.putExtra("order_id", item.order_id);
                startActivity(intent);
            }
        });

        SinaRefreshView header = new SinaRefreshView(getActivity());
        header.setArrowResource(R.mipmap.arrow);
        header.setTextColor(0xff745d5c);

        refreshLayout.setHeaderView(header);
        LoadingView loadingView = new LoadingView(getActivity());
        refreshLayout.setBottomView(loadingView);

        // Both listeners call super first, then load through the shared page counter.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                resetData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The page is raised before the request; a failed load-more lowers it again.
                pageNum++;
                requestData("staff/paotui/order/index", pageNum);
            }
        });
        // With auto load-more on, reaching the list's end fires onLoadMore without a pull-up
        // gesture.
        refreshLayout.setAutoLoadMore(true);
    }

    /**
     * Sends page and status 2; page is final so each callback knows which page it answers, even if
     * pageNum has since changed.
     */
    public void requestData(String url, final int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.httpRequest(url, json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    // Both states are finished because either a refresh or a load-more may have
                    // started this request.
                    refreshLayout.finishRefreshing();
                    refreshLayout.finishLoadmore();
                    noNet.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    Data data = response.data;

                    // Page 1 replaces the list and later pages append; after loading three pages,
                    // a refresh leaves only page 1's items.
                    if (page == 1) {
                        runOrderAdapter.setDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    } else {
                        runOrderAdapter.appendDatas(data.items);
                        runOrderAdapter.notifyDataSetChanged();
                    }
                    // The three counts from count_obj go to whoever subscribes to these tags.
                    EventBus.getDefault().post(data.count_obj.getWait_qiang(), "tag_grab");
                    EventBus.getDefault().post(data.count_obj.getWait_pei(), "tag_give");
                    EventBus.getDefault().post(data.count_obj.getWait_complete(), "tag_complete");

                    // noData was hidden above, so it shows only when total_count is exactly "0";
                    // any other count leaves it hidden.
                    if (data.total_count.equals("0")) {
                        noData.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    ToastUtil.show(getActivity(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Logger.e("7");

                Logger.e(errorMsg);
                // On failure the delivery badge's count is reset to "0", and both refresh states
                // are closed so the spinner stops.
                EventBus.getDefault().post("0", "tag_give");
                // A failed later page is asked for again by the next load-more.
                if (page > 1) {
                    pageNum--;
                }
                refreshLayout.finishRefreshing();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 设置订单状态
     */
    public void setChange(String url, String id, final String type) {
        // Only order_id is sent; type does not reach the server and only selects the toast.
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();
        // The progress dialog covers the request and is dismissed on both success and failure.
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest(url, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // The list is reloaded from page 1 after any successful status change, if the
                // views are still bound. Types without a branch below show no toast.
                if (refreshLayout != null) {
                    refreshLayout.startRefresh();
                }
                if ("receive".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtil.show(getActivity(), getString(R.string.开始取货));
                } else if ("send_complete".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.完成配送);
                } else if ("run_to_do".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.开始服务);
                } else if ("run_done".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.完成服务);
                } else if ("hasInStore".equals(type)) {
                    ToastUtil.show(getActivity(), R.string.已到店);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * The entered amount is trimmed and sent as typed, so an empty field sends an empty string.
     */
    public void showSetMoenyDialog(final String orderid, final String type) {
        final SetMoneyDialog dialog = new SetMoneyDialog(getActivity());
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = dialog.inputMoney.getText().toString().trim();
                setMoney("staff/paotui/order/setprice", orderid, money, type);
            }
        }).show();
    }

    /**
     * 设定总额
     */
    public void setMoney(String url, String id, String money, final String type) {
        // The order id and the amount go in as jiesuan_price; on success only a toast is shown and
        // the list is not reloaded.
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", id);
            json.put("jiesuan_price", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(getActivity());
        HttpUtils.httpRequest(url, content, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                ToastUtil.show(getActivity(), getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * 确认操作对话框
     */
    public void showDialog(String title, final String id, final String type) {
        // The dialog's negative button is the confirming one; each of the four types maps to its
        // own endpoint, and any other type does nothing on confirm.
        new RejectReceivingDialog(getActivity())
                .setTitle(title)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type)) {
                            setChange("staff/waimai/order/pei", id, "send");
                        } else if ("send_complete".equals(type)) {
                            setChange("staff/waimai/order/finshed", id, "send_complete");
                        }
                        else if ("run_to_do".equals(type)) {
                            setChange("staff/paotui/order/pei", id, "run_to_do");
                        } else if ("run_done".equals(type)) {
                            setChange("staff/paotui/order/finished", id, "run_done");
                        }
                    }
                }).show();
    }


    @OnClick({R.id.no_data, R.id.no_net})
    public void onViewClicked(View view) {
        // The tapped panel is hidden before reloading; a failed reload in requestData does not
        // show either panel again.
        switch (view.getId()) {
            case R.id.no_data:
                noData.setVisibility(View.GONE);
                break;
            case R.id.no_net:
                noNet.setVisibility(View.GONE);
                break;
        }
        // Restarting the refresh reloads page 1 through the onRefresh listener.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }

    @Subscriber(tag = "pending_changed")
    private void pendingChanged(String message) {
        if (!TextUtils.isEmpty(message)) {
            SnackUtils.show(waitReceivingList, message, null);
        }
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
    }


    @Subscriber(tag = "network_connected")
    private void netWorkConnected(boolean isNetWorkConnected) {
        if (isNetWorkConnected) {
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the panel listeners; the event-bus
        // subscription stays until onDestroy.
        unbinder.unbind();
    }
}
