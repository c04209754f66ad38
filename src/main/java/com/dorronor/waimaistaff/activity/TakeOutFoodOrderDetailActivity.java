/*
 * Shows one takeout delivery order to a staff member and drives its next step. initView binds the
 * views and registers on the event bus; initData reads the order id and status from the intent and
 * calls requestData. requestData's success callback fills every view from the returned Data, and
 * the button state from JudgeWaimaiOrderStatus.result decides the label and action of the bottom
 * button. Actions such as grabbing, starting delivery and arriving at the shop post through
 * setChange, and each success reloads the detail behind a progress dialog. A "complete_changed"
 * event reloads the detail as well.
 */
package com.dorronor.waimaistaff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.GoodsItemAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Shop;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.DeliveryCompleteLogicUtils;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.JudgeWaimaiOrderStatus;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.dorronor.waimaistaff.widget.ListViewForScrollView;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 外卖单详情
 */

public class TakeOutFoodOrderDetailActivity extends BaseActivity {


    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_order_type)
    ImageView IvOrderType;
    @BindView(R.id.tv_send_time)
    TextView tvSendTime;
    @BindView(R.id.tv_fright)
    TextView tvFright;
    @BindView(R.id.tv_distance_one)
    TextView tvDistanceOne;
    @BindView(R.id.iv_order_take)
    ImageView ivOrderTake;
    @BindView(R.id.tv_distance_two)
    TextView tvDistanceTwo;
    @BindView(R.id.tv_take_name)
    TextView tvTakeName;
    @BindView(R.id.tv_take_address)
    TextView tvTakeAddress;
    @BindView(R.id.iv_take_call)
    ImageView ivTakeCall;
    @BindView(R.id.tv_send_name)
    TextView tvSendName;
    @BindView(R.id.tv_send_address)
    TextView tvSendAddress;
    @BindView(R.id.iv_send_call)
    ImageView ivSendCall;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.goods_list)
    ListViewForScrollView goodsList;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.ll_order_status)
    LinearLayout llBottom;
    @BindView(R.id.tv_vsContent)
    TextView hintText;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.iv_daishou)
    ImageView ivDaiShou;
    @BindView(R.id.cl_reminders)
    ConstraintLayout clReminders;
    @BindView(R.id.tv_reminder_time)
    TextView tvReminderTime;
    @BindView(R.id.tv_reminder_cui)
    TextView tvReminderCui;
    @BindView(R.id.tv_staff_status)
    TextView tvStaffStatus;
    @BindView(R.id.rl_staff_status)
    RelativeLayout rlStaffStatus;
    @BindView(R.id.tv_day_num_run)
    TextView tvDayNumRun;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Read from the intent in initData; used for every detail reload and passed on when requesting
     * a transfer.
     */
    private String orderId;
    /**
     * The last successful detail response; null until the first load succeeds, so handlers that
     * read it, such as the phone and status clicks, need a loaded order.
     */
    private Data data;
    /**
     * Replaced with a new adapter on every successful load.
     */
    GoodsItemAdapter goodsAdapter;
    /**
     * Status passed in by the caller; -1 when the extra is absent.
     */
    private int mStatus;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_take_out_food_detail);
        ButterKnife.bind(this);
        // Registering lets orderChanged receive "complete_changed" posts; onDestroy unregisters,
        // so the two calls stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initData() {
        titleName.setText(R.string.订单详情);
        orderId = getIntent().getStringExtra("order_id");
        mStatus = getIntent().getIntExtra("status", -1);
        // Statuses 4 and 5 hide the bottom bar and reminder banner up front, while any other
        // status, including the -1 default, shows the bar. The detail callback later sets the
        // bar's visibility again from the server's state.
        if (mStatus == 4 || mStatus == 5) {
            llBottom.setVisibility(View.GONE);
            clReminders.setVisibility(View.GONE);
        } else {
            llBottom.setVisibility(View.VISIBLE);
        }
        tvDayNumRun.setVisibility(View.GONE);
        // nf must exist before requestData, since the success callback formats the delivery fee
        // with it. It uses the device locale's currency and at most two decimals, so in a
        // two-decimal currency "5.5" becomes the symbol followed by 5.50.
        nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(2);
        // The first load passes false and shows no dialog; the progressWheel layout stands in and
        // is hidden on success.
        requestData("staff/waimai/order/detail", orderId, false);
    }

    private NumberFormat nf;

    /**
     * Posts {"order_id": orderId} to path and on success rebuilds the whole screen from the
     * response. isShowDialog only controls the blocking progress dialog; reloads after an action
     * pass true.
     */
    public void requestData(String path, String orderId, boolean isShowDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With a fixed key this put does not throw for a string value; a null orderId leaves
            // the key out of the body.
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        if (isShowDialog) {
            CustomeroadingIndicatorDialog.showProgressDialog(this);
        }
        HttpUtils.httpRequest(path, params, new HttpRequestCallback() {

            @Override
            public void onSuccess(StaffResponse response) {
                // Dismissed whether or not this load showed the dialog.
                CustomeroadingIndicatorDialog.dismiss();
                progressWheel.setVisibility(View.GONE);
                data = response.data;
                Shop shop = data.shop;
                if ("0".equals(data.cui_time)) {
                    clReminders.setVisibility(View.GONE);
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);

                }
                clReminders.setVisibility(View.GONE);
                tvReminderTime.setText(data.overtime_label);
                // The banner's final state depends on overtime: a positive value shows it in
                // cuiColor, a negative one in orange, and zero leaves it hidden. In both shown
                // cases tvReminderTime carries overtime_label.
                if (data.overtime > 0) {
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                } else if (data.overtime < 0) {
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.VISIBLE);
                    clReminders.setBackgroundColor(getResources().getColor(R.color.orange));
                }
                String paidan_intro = data.paidan_intro;
                // An empty or null paidan_intro falls back to the 无2 string inside the 说明_F
                // format.
                tvDesc.setText(String.format(getString(R.string.说明_F), TextUtils.isEmpty(paidan_intro) ? getString(R.string.无2) : paidan_intro));
                // The status row appears only when the server sends a non-empty label; clicking it
                // opens log_link through onClick.
                if (TextUtils.isEmpty(data.order_status_label)) {
                    rlStaffStatus.setVisibility(View.GONE);
                } else {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(data.order_status_label);
                }
                // Shown with a # prefix, so a day_num of 12 reads "#12".
                tvDayNum.setText("#" + data.day_num);
                tvShopName.setText(data.shop.title);
                tvSendTime.setText(data.pei_time_label);
                // pei_amount arrives as a string and is parsed before formatting; a non-numeric
                // value makes parseDouble throw inside this callback.
                tvFright.setText(nf.format(Double.parseDouble(data.pei_amount)));
                tvDistanceOne.setText(data.juli_qidian);
                tvDistanceTwo.setText(data.juli_zhongdian);
                tvTakeAddress.setText(shop.addr);
                // house is appended to addr with no separator.
                tvSendAddress.setText(data.addr + data.house);
                // Name and phone are joined by a tab; the same phone is the one dialled from
                // iv_take_call.
                tvTakeName.setText(shop.title + "\t" + data.shop.phone);
                tvSendName.setText(data.contact + "\t" + data.mobile);
                tvOrderNum.setText(data.order_id);
                String dateText = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(dateText);
                if (TextUtils.isEmpty(data.intro)) {
                    tvNote.setText(R.string.无);
                } else {
                    tvNote.setText(data.intro);
                }
                // A new adapter is created and attached on each load before setData receives the
                // products; the list is made non-focusable so filling it does not move focus.
                goodsAdapter = new GoodsItemAdapter(TakeOutFoodOrderDetailActivity.this);
                goodsList.setAdapter(goodsAdapter);
                goodsList.setFocusable(false);
                goodsAdapter.setData(data.products);

                // The cash-collection hint and icon show only when pei_type is "1" and online_pay
                // is "0"; for example, pei_type "1" with online_pay "1" hides both.
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {
                    hintText.setText(getString(R.string.需要配送员代收f, data.daishou_money));
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                // result maps staff_id, order_status and aide_order_status to one of the button
                // states below. tvTwo starts selected and the bar visible, and only
                // STATUS_FINISHED undoes both.
                int btnType = JudgeWaimaiOrderStatus.result(data.staff_id, data.order_status, data.aide_order_status);
                tvTwo.setSelected(true);
                llBottom.setVisibility(View.VISIBLE);
                switch (btnType) {
                    // 抢单
                    case JudgeWaimaiOrderStatus.STATUS_GRAB:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Posts to the qiang path with type "receive"; setChange then
                                // reloads the detail, which recomputes the button for the new
                                // state.
                                setChange("staff/waimai/order/qiang", data.order_id, "receive");
                            }
                        });
                        break;

                    // 送餐
                    case JudgeWaimaiOrderStatus.STATUS_SEND:
                        tvCancle.setVisibility(View.VISIBLE);
                        // Back from a transfer, the button asks for one again.
                        tvCancle.setEnabled(true);
                        tvCancle.setText(R.string.str_request_transfer);
                        tvCancle.setTextColor(ContextCompat.getColor(TakeOutFoodOrderDetailActivity.this, R.color.color_666666));
                        tvTwo.setText(R.string.送餐);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Starting delivery asks for confirmation first; the dialog's
                                // button then calls setChange with the pei path.
                                showDialog(getString(R.string.确定要开始送餐吗), data.order_id, "send");
                            }
                        });
                        break;

                    // 已送达
                    case JudgeWaimaiOrderStatus.STATUS_DELIVERED:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.已送达);

                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeliveryCompleteLogicUtils deliveryCompleteLogicUtils = new DeliveryCompleteLogicUtils(TakeOutFoodOrderDetailActivity.this);
                                // Completion is handed to DeliveryCompleteLogicUtils with the
                                // order id.
                                deliveryCompleteLogicUtils.doDeliveryComplete(data.order_id);
                            }
                        });
                        break;
                    // 其他状态，隐藏底部按钮
                    case JudgeWaimaiOrderStatus.STATUS_FINISHED:
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setSelected(false);
                        llBottom.setVisibility(View.GONE);
                        tvTwo.setText(data.order_status_label);
                        break;
                    // 已到店
                    case JudgeWaimaiOrderStatus.STATUS_TO_SHOP:
                        tvTwo.setText(R.string.str_has_in_store);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Posts to the toshop path with type "hasInStore", which selects
                                // the 已到店 toast after the reload.
                                setChange("staff/waimai/order/toshop", data.order_id, "hasInStore");
                            }
                        });
                        break;
                    // 申请转单 / 转单中
                    case JudgeWaimaiOrderStatus.STATUS_IN_TRANSFER:
                        tvCancle.setVisibility(View.VISIBLE);
                        // An aide_order_status of "2" disables, greys and relabels the transfer
                        // button as in transfer; any other value keeps it as an active transfer
                        // request.
                        tvCancle.setEnabled(!"2".equals(data.aide_order_status));
                        tvCancle.setText("2".equals(data.aide_order_status) ? getString(R.string.str_in_transfer) : getString(R.string.str_request_transfer));
                        tvCancle.setTextColor(ContextCompat.getColor(TakeOutFoodOrderDetailActivity.this, "2".equals(data.aide_order_status) ? R.color.color_cccccc : R.color.color_666666));
                        tvTwo.setText(R.string.送餐);
                        // In this state the send button only shows an information dialog and sends
                        // no request.
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(TakeOutFoodOrderDetailActivity.this)
                                        .setTitle(R.string.str_tips)
                                        .setMessage(R.string.str_current_in_transfer)
                                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
                        break;
                }
                tvOne.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // GAODE opens WaimaiLookPathActivity and GOOGLE opens
                        // WaimaiLookPathActivityGMS, chosen from BaseApplication.MAP.
                        if (BaseApplication.MAP.equals(Api.GAODE))
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivity.class);
                        else if (BaseApplication.MAP.equals(Api.GOOGLE))
                            intent.setClass(TakeOutFoodOrderDetailActivity.this, WaimaiLookPathActivityGMS.class);
                        // The id, staff, both coordinate pairs, status and source are passed as
                        // extras for the map screen.
                        intent.putExtra("order_id", data.order_id);
                        intent.putExtra("staff_id", data.staff_id);
                        intent.putExtra("o_lat", data.o_lat);
                        intent.putExtra("o_lng", data.o_lng);
                        intent.putExtra("lat", data.lat);
                        intent.putExtra("lng", data.lng);
                        intent.putExtra("order_status", data.order_status);
                        intent.putExtra("type", data.from);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(int statusCode, String message) {
                // On failure only the dialog is dismissed; the views keep their previous content
                // and progressWheel stays as it was.
                CustomeroadingIndicatorDialog.dismiss();

            }
        });
    }


    /**
     * 二次提醒弹出框
     *
     * @param title
     * @param orderId
     * @param type
     */
    public void showDialog(String title, final String orderId, final String type) {
        // The action sits on the dialog's negative button: type "send" starts delivery through
        // setChange, "send_complete" calls completeDelivery with is_forced "0", and any other type
        // does nothing.
        new RejectReceivingDialog(this)
                .setTitle(title)
                .setNegativeButton(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if ("send".equals(type)) {
                            setChange("staff/waimai/order/pei", orderId, "send");
                        } else if ("send_complete".equals(type)) {
                            completeDelivery(orderId, "0");
                        }
                    }
                }).show();
    }

    /**
     * 完成配送
     *
     * @param orderId
     * @param is_forced
     */
    private void completeDelivery(final String orderId, String is_forced) {

        // Sends the order id, is_forced and the current Api.lat and Api.lng. A response whose
        // is_forced is "1" opens showForceCompleteDialog; any other value reloads the detail and
        // shows the completion toast.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("is_forced", is_forced);
            jsonObject.put("lat", Api.lat);
            jsonObject.put("lng", Api.lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(TakeOutFoodOrderDetailActivity.this);
        HttpUtils.httpRequest("staff/waimai/order/finshed", params, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                if ("1".equals(response.data.is_forced)) {
                    showForceCompleteDialog(response.data.order_id);
                } else {
                    requestData("staff/waimai/order/detail", orderId, true);
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Confirming resends the completion with is_forced "1"; if the server again answers with
     * is_forced "1", this dialog is shown again.
     */
    private void showForceCompleteDialog(final String orderId) {
        new RejectReceivingDialog(this)
                .setTitle(getString(R.string.当前距用户较远))
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        completeDelivery(orderId, "1");
                    }
                })
                .show();
    }

    /**
     * Posts the order id to path, then reloads the detail and shows a toast chosen by type; an
     * unrecognised type reloads without a toast.
     */
    public void setChange(String path, String orderId, final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(TakeOutFoodOrderDetailActivity.this);
        HttpUtils.httpRequest(path, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // The reload uses the activity's orderId field, not the orderId parameter, which
                // the shown callers fill from data.order_id.
                requestData("staff/waimai/order/detail", TakeOutFoodOrderDetailActivity.this.orderId, true);
                if ("receive".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.完成配送);
                } else if ("hasInStore".equals(type)) {
                    ToastUtil.show(TakeOutFoodOrderDetailActivity.this, R.string.已到店);
                }
            }

            @Override
            public void onFailure(int statusCode, String message) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }


    @OnClick({R.id.title_back, R.id.rl_staff_status, R.id.iv_send_call, R.id.iv_take_call, R.id.tv_cancle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_send_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.mobile);
                break;
            case R.id.iv_take_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.shop.phone);
                break;
            case R.id.rl_staff_status:
                Intent intent = new Intent();
                intent.setClass(this, WhatSpeechActivity.class);
                // log_link is handed to WhatSpeechActivity as its "url" extra.
                intent.putExtra("url", data.log_link);
                startActivity(intent);
                break;
            case R.id.tv_cancle:
                showCancelOrder();
                break;

        }
    }

    /**
     * 变更原因
     */
    private void showCancelOrder() {
        // The transfer request opens ChangeOrderReasonActivity with the order id under the
        // "shippingId" key.
        Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }

    /**
     * 请求取消订单
     *
     * @param url
     */
    private void requestCancelOrder(String url, String orderId, String reasonID) {
        // Posts the order id and reason. On error "0" it posts "pending_changed" and
        // "complete_changed", shows a snackbar and reloads; since this activity also subscribes to
        // "complete_changed", orderChanged reloads it too. Any other error shows the server's
        // message.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reasonID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> myResponseCall = HttpUtils.requestData(url, jsonObject.toString());
        myResponseCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // A null body or a null error field makes this block throw; the catch shows a
                // generic toast and saves the exception to a file.
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        SnackUtils.show(titleName, getString(R.string.取消成功), null);
                        requestData("staff/waimai/order/detail", TakeOutFoodOrderDetailActivity.this.orderId, true);
                    } else {
                        SnackUtils.show(titleName, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // A network failure only shows a snackbar; the screen is not reloaded.
                SnackUtils.show(titleName, getString(R.string.网络出了点小问题), null);
            }
        });
    }


    /**
     * The simple EventBus matches this by the tag and the String parameter, so any post tagged
     * "complete_changed" with a String payload reloads this order with a progress dialog.
     */
    @Subscriber(tag = "complete_changed")
    private void orderChanged(String s) {
        requestData("staff/waimai/order/detail", orderId, true);
    }

}
