/*
 * Shows one errand order's details to a staff member and drives the order's next workflow step.
 * initView binds the views and prepares a currency formatter, initData reads the order id and list
 * status from the launching intent, and every onResume reloads the detail through requestData. Its
 * success callback stores the response in data, fills every section, then picks the action
 * button's text and handler from JudgeRunOrderStatus. Those handlers go through showDialog to
 * setChange, which posts to a status endpoint and reloads the detail. The click handlers,
 * setChange and showDialog all read data, so they depend on a completed load.
 */
package com.dorronor.waimaistaff.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.OrderDetailPicAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.JudgeRunOrderStatus;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;
import com.dorronor.waimaistaff.widget.RejectReceivingDialog;
import com.dorronor.waimaistaff.widget.SetMoneyDialog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RunOrderDetailActivity extends BaseActivity {
    @BindView(R.id.LayGoodsEstimated)
    LinearLayout LayGoodsEstimated;
    @BindView(R.id.cl_reminders)
    ConstraintLayout clReminders;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.iv_order_type)
    ImageView ivOrderType;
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
    @BindView(R.id.pics)
    GridViewForScrollView pics;
    /**
     * Replaced with a new adapter on every successful load.
     */
    OrderDetailPicAdapter picAdapter;
    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.TvGoodsEstimatedMoney)
    TextView mTvGoodsEstimatedMoney;
    @BindView(R.id.Tv_paotui_orderStatu)
    TextView mTvPaotuiOrderStatu;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.tv_song)
    TextView tvSong;
    /**
     * Bound to the ll_order_status layout; it is hidden for paotui orders in the OTHER or COMPLETE
     * states and after a paotui run_done succeeds.
     */
    @BindView(R.id.ll_order_status)
    LinearLayout ll_bottom;
    @BindView(R.id.ll_wo_qu)
    LinearLayout llWoQu;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_staff_status)
    TextView tvStaffStatus;
    @BindView(R.id.rl_staff_status)
    RelativeLayout rlStaffStatus;
    @BindView(R.id.rlshoporder)
    RelativeLayout rlShopOrder;
    @BindView(R.id.tv_day_num_run)
    TextView tvDayNumRun;
    /**
     * Bound to tv_vsContent, and shows the amount the courier must collect.
     */
    @BindView(R.id.tv_vsContent)
    TextView hintText;
    @BindView(R.id.iv_daishou)
    ImageView ivDaiShou;
    @BindView(R.id.tv_reminder_time)
    TextView tvReminderTime;
    @BindView(R.id.tv_reminder_cui)
    TextView tvReminderCui;

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Last order detail from the server; it is null until the first successful load and is read by
     * every click handler, setChange and showDialog.
     */
    Data data;
    /**
     * Taken from the order_id extra and used for every detail reload, including those after
     * setChange, setMoney and cancellation.
     */
    private String orderId;
    /**
     * Read from the status extra with -1 when that extra is absent; only the value 2 shows the
     * transfer button.
     */
    private int mStatus; //订单状态,是否可以取消

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.activity_run_order_detail);
        ButterKnife.bind(this);

        // Currency formatter for the freight amount, capped at two fraction digits, so 8.5 shows
        // as a two-decimal currency string. requestData reads nf in its success callback, so
        // initView has to run before any load completes.
        nf = NumberFormat.getCurrencyInstance();
        nf.setMaximumFractionDigits(2);

    }

    @Override
    public void initData() {
        titleName.setText(R.string.订单详情);
        // The shop-order row is hidden for every order on this screen.
        rlShopOrder.setVisibility(View.GONE);
        orderId = getIntent().getStringExtra("order_id");
        // A missing status extra gives -1, which never equals 2, so the transfer button stays
        // hidden.
        mStatus = getIntent().getIntExtra("status", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the page after the user returns from the route,
        // image, log or transfer-reason screens, and the loading dialog is shown every time.
        requestData("staff/paotui/order/detail", orderId, true);
    }

    private NumberFormat nf;

    /**
     * Loads the detail for order_id from url and fills the page. isDialog only decides whether the
     * loading dialog opens, and both callbacks dismiss it.
     */
    public void requestData(String url, String order_id, boolean isDialog) {
        JSONObject jsonObject = new JSONObject();
        // A put failure is only printed, so the request still goes out with whatever the object
        // holds.
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();
        if (isDialog) {
            CustomeroadingIndicatorDialog.showProgressDialog(this);
        }

        // Everything in onSuccess assumes the response carries data, and it rebuilds the whole
        // page from that object.
        HttpUtils.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // progressWheel is hidden only on success, so after a failure it stays up.
                progressWheel.setVisibility(View.GONE);
                // Stored for the click handlers set up below and for setChange, showDialog and
                // onClick.
                data = response.data;

                // An empty status label hides the rlStaffStatus row, which otherwise opens the log
                // link through onClick.
                if (!TextUtils.isEmpty(data.order_status_label)) {
                    rlStaffStatus.setVisibility(View.VISIBLE);
                    tvStaffStatus.setText(data.order_status_label);
                } else {
                    rlStaffStatus.setVisibility(View.GONE);
                }
                // day_num is shown with a # prefix, so 15 becomes #15.
                tvDayNumRun.setText("#" + data.day_num);

                // The estimated goods price appears, with the rmb prefix, only when yuji_price is
                // non-empty and the type is not own; otherwise its row is hidden.
                if (!TextUtils.isEmpty(response.data.yuji_price) && !"own".equals(data.type)) {
                    mTvGoodsEstimatedMoney.setText(getString(R.string.rmb) + response.data.yuji_price);
                } else {
                    LayGoodsEstimated.setVisibility(View.GONE);
                }


                /**送达时间*/
                tvSendTime.setText(data.pei_time_label);
                /**运费*/
                tvFright.setText(nf.format(Double.parseDouble(data.staff_amount)));
                /**说明*/
                String paidanIntro = data.paidan_intro;
                // paidan_intro fills the 说明_F format string, and an empty value is replaced by the
                // 无2 string.
                tvDesc.setText(String.format(getString(R.string.说明_F), TextUtils.isEmpty(paidanIntro) ? getString(R.string.无2) : paidanIntro));

                /**代收*/
                if ("1".equals(data.pei_type) && "0".equals(data.online_pay)) {
                    // 需要配送员代收
                    hintText.setText(getString(R.string.需要配送员代收f, data.daishou_money));
                    // Collection applies only when pei_type is 1 and online_pay is 0, and the icon
                    // and the hint always share the same visibility.
                    hintText.setVisibility(View.VISIBLE);
                    ivDaiShou.setVisibility(View.VISIBLE);
                } else {
                    hintText.setVisibility(View.GONE);
                    ivDaiShou.setVisibility(View.GONE);
                }

                /**催单*/
                if ("0".equals(data.cui_time)) {
                    // Only a cui_time of exactly "0" hides the reminder bar. Any other value,
                    // including null or empty, shows the bar in cuiColor with the reminder label
                    // and without the time view.
                    clReminders.setVisibility(View.GONE);
                } else {
                    clReminders.setBackgroundColor(getResources().getColor(R.color.cuiColor));
                    clReminders.setVisibility(View.VISIBLE);
                    tvReminderCui.setVisibility(View.VISIBLE);
                    tvReminderTime.setVisibility(View.GONE);
                    tvReminderCui.setText(R.string.被催单);


                }


                /**送达人信息*/
                tvSendName.setText(data.contact + "\n" + data.mobile);
                // Each recipient line joins two values with a newline, and Java string
                // concatenation turns a null part into the text null.
                tvSendAddress.setText(data.addr + "\n" + data.house);

                /**取货人信息*/
                tvTakeAddress.setText(data.o_addr);
                // The pickup name and the call icon are decided separately: the name hides when
                // o_contact is empty and the icon when o_mobile is empty, so a number can be
                // callable without a name shown.
                if (TextUtils.isEmpty(data.o_contact)) {
                    tvTakeName.setVisibility(View.GONE);
                } else {
                    tvTakeName.setVisibility(View.VISIBLE);
                    tvTakeName.setText(data.o_contact + "\n" + data.o_mobile);
                }

                if (TextUtils.isEmpty(data.o_mobile)) {
                    ivTakeCall.setVisibility(View.GONE);
                } else {
                    ivTakeCall.setVisibility(View.VISIBLE);
                }
                tvDistanceTwo.setText(data.juli_zhongdian);
                tvDistanceOne.setText(data.juli_qidian);
                if (data.from.equals("paotui")) {
                    if (data.type.equals("mai")) {
                        ivOrderType.setImageResource(R.mipmap.label_mai);
                        tvQu.setText(R.string.购);
                        tvSong.setText(R.string.收);
                        // For "mai" orders, the pickup marker and the llWoQu row are hidden only
                        // when longitude and latitude are both 0. Any other pair shows them.
                        if (0.0 == data.o_lng && 0.0 == data.o_lat) {
                            ivOrderTake.setVisibility(View.GONE);
                            llWoQu.setVisibility(View.GONE);
                        } else {
                            ivOrderTake.setVisibility(View.VISIBLE);
                            llWoQu.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Types other than song get the 取m/送m labels. The icon is then set only
                        // for ele, meituan and own, so any other type keeps whatever image the
                        // view already had.
                        if ("song".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.label_son);
                            tvQu.setText(R.string.取);
                            tvSong.setText(R.string.送);
                        } else {
                            tvQu.setText(R.string.取m);
                            tvSong.setText(R.string.送m);
                        }
                        // Non-mai paotui orders show the pickup marker and row regardless of their
                        // coordinates.
                        ivOrderTake.setVisibility(View.VISIBLE);
                        llWoQu.setVisibility(View.VISIBLE);
                        if ("ele".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_eleme);
                        } else if ("meituan".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_meituan);
                        } else if ("own".equals(data.type)) {
                            ivOrderType.setImageResource(R.mipmap.icon_label_zifadan);
                        }
                    }


                    // Only statuses 1, 2 and 3 show a label; 4, 8 and any other value hide it.
                    String orderStatus = data.order_status;
                    switch (orderStatus) {
                        case "1":
                            mTvPaotuiOrderStatu.setVisibility(View.VISIBLE);
                            mTvPaotuiOrderStatu.setText(R.string.待取送待取货);
                            break;
                        case "2":
                            mTvPaotuiOrderStatu.setVisibility(View.VISIBLE);
                            mTvPaotuiOrderStatu.setText(R.string.待取送待送货);
                            break;
                        case "3":
                            mTvPaotuiOrderStatu.setVisibility(View.VISIBLE);
                            mTvPaotuiOrderStatu.setText(R.string.待完成待确认);
                            break;
                        case "4":
                            mTvPaotuiOrderStatu.setVisibility(View.GONE);
                            break;
                        case "8":
                            mTvPaotuiOrderStatu.setVisibility(View.GONE);
                            break;
                        default:
                            mTvPaotuiOrderStatu.setVisibility(View.GONE);
                            break;
                    }

                } else {
                    // Orders whose from is not "paotui" hide the status label; their service
                    // actions stay in the ll_order_status bar.
                    mTvPaotuiOrderStatu.setVisibility(View.GONE);
                }

                /**订单号*/
                tvOrderNum.setText(data.order_id);
                /**下单时间*/
                String dateline = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                // Utils.convertDate formats data.dateline with the yyyy-MM-dd HH:mm pattern.
                tvOrderTime.setText(dateline);
                /**商品*/

                if (response.data.product != null && response.data.product.size() > 0) {
                    // Each product is followed by three spaces, so [tea, rice] gives "tea   rice
                    // ". A null or empty list shows the 无 string instead.
                    StringBuilder stringBuilder = new StringBuilder();
                    for (String s : response.data.product) {
                        stringBuilder.append(s);
                        stringBuilder.append("   ");
                    }
                    tvNote.setText(stringBuilder.toString());
                } else {
                    tvNote.setText(R.string.无);
                }


                // A fresh adapter is built on every load and given the photo list.
                picAdapter = new OrderDetailPicAdapter(RunOrderDetailActivity.this);
                pics.setAdapter(picAdapter);
                picAdapter.setData(data.photos);
                // Tapping a photo opens LookImageActivity with the full photo list and the tapped
                // position as its starting page, using a fade transition.
                pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(RunOrderDetailActivity.this, LookImageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("pics", data.photos);
                        intent.putExtras(bundle);
                        intent.putExtra("page", position);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });


                // JudgeRunOrderStatus maps order_status and type to one of the STATUS_ constants.
                // A result matching none of the cases below leaves tvTwo with the text and
                // listener it already had.
                int status = JudgeRunOrderStatus.result(data.order_status, data.type);
                // tvTwo is re-enabled and reselected first because the OTHER and COMPLETE branches
                // disable it, and a later reload may land in a different branch.
                tvTwo.setSelected(true);
                tvTwo.setEnabled(true);
                switch (status) {
                    // New orders skip the confirm dialog and post straight to the qiang endpoint.
                    // setChange has no toast for run_receive, so a success only reloads the
                    // detail.
                    case JudgeRunOrderStatus.STATUS_RECEIVE:  //新订单
                        tvCancle.setVisibility(View.GONE);
                        tvTwo.setText(R.string.抢单);
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setChange("staff/paotui/order/qiang", data.order_id, "run_receive");
                            }
                        });
                        break;
                    // Every button in this branch confirms through showDialog with run_to_do,
                    // which then posts to pei for paotui orders and to startwork for all others.
                    case JudgeRunOrderStatus.STATUS_TO_DO:  //进行中
                        tvCancle.setVisibility(View.VISIBLE);
                        if (data.from.equals("paotui")) {
                            if ("song".equals(data.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已经取货了吗), data.order_id, "run_to_do");
                                    }
                                });

                            } else if ("mai".equals(data.type)) {
                                tvTwo.setText(R.string.取货);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已经取货了吗), data.order_id, "run_to_do");
                                    }
                                });

                            } else if ("ele".equals(data.type) || "meituan".equals(data.type) || "own".equals(data.type)) {
                                tvTwo.setText(R.string.已取餐);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已取餐吗), data.order_id, "run_to_do");
                                    }
                                });
                            }
                        } else {
                            // Non-paotui sources pick the label by data.from: paidui, chongwu and
                            // seat get their own texts, and any other source gets the generic
                            // start-service text.
                            if ("paidui".equals(data.from)) {
                                tvTwo.setText(R.string.排队开始);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已经开始排队了吗), data.order_id, "run_to_do");
                                    }
                                });
                            } else if ("chongwu".equals(data.from)) {
                                tvTwo.setText(R.string.照顾开始);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已经开始照顾了吗), data.order_id, "run_to_do");
                                    }
                                });
                            } else if ("seat".equals(data.from)) {
                                tvTwo.setText(R.string.开始占座);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDialog(getString(R.string.确定已经开始占座了吗), data.order_id, "run_to_do");
                                    }
                                });
                            } else {
                                tvTwo.setText(R.string.开始服务);
                                tvTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        showDialog(getString(R.string.确定要开始服务吗), data.order_id, "run_to_do");
                                    }
                                });
                            }
                        }
                        break;
                    // All buttons here confirm through showDialog with run_done, and only the
                    // label and message differ. The label is chosen by data.type, and any
                    // unmatched type gets 完成服务.
                    case JudgeRunOrderStatus.STATUS_DONE://服务中
                        tvCancle.setVisibility(View.GONE);
                        if ("song".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经完成了吗), data.order_id, "run_done");
                                }
                            });

                        } else if ("mai".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经完成了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("ele".equals(data.type) || "meituan".equals(data.type) || "own".equals(data.type)) {
                            tvTwo.setText(R.string.确认完成);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经送达了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("paidui".equals(data.type)) {
                            tvTwo.setText(R.string.排队结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("chongwu".equals(data.type)) {
                            tvTwo.setText(R.string.照顾结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else if ("seat".equals(data.type)) {
                            tvTwo.setText(R.string.占座结束);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经结束了吗), data.order_id, "run_done");
                                }
                            });
                        } else {
                            tvTwo.setText(R.string.完成服务);
                            tvTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showDialog(getString(R.string.确定已经完成服务了吗), data.order_id, "run_done");
                                }
                            });
                        }
                        break;
                    // Paotui orders in other states lose the whole action bar and the status
                    // label. Other sources keep a disabled tvTwo that shows the server's status
                    // label.
                    case JudgeRunOrderStatus.STATUS_OTHER:
                        tvCancle.setVisibility(View.GONE);
                        if (data.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                            mTvPaotuiOrderStatu.setVisibility(View.GONE);
                        } else {
                            tvTwo.setText(data.order_status_label);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }


                        break;
                    // Completed orders split the same way, but non-paotui sources show the fixed
                    // 已完成 text instead of the label.
                    case JudgeRunOrderStatus.STATUS_COMPLETE:  //已完成
                        tvCancle.setVisibility(View.GONE);

                        if (data.from.equals("paotui")) {
                            ll_bottom.setVisibility(View.GONE);
                            mTvPaotuiOrderStatu.setVisibility(View.GONE);
                        } else {
                            tvTwo.setText(R.string.已完成);
                            tvTwo.setEnabled(false);
                            tvTwo.setSelected(false);
                        }

                        break;
                }
                // tvOne opens the route screen with the pickup (o_*) and delivery coordinates and
                // addresses. Its type extra carries data.from, not data.type.
                tvOne.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent it = new Intent();
                        it.setClass(RunOrderDetailActivity.this, WaimaiLookPathActivity.class);
                        it.putExtra("order_id", data.order_id);  //订单号
                        it.putExtra("o_lat", data.o_lat);      //取货点
                        it.putExtra("o_lng", data.o_lng);
                        it.putExtra("o_addr", data.o_addr);
                        it.putExtra("lat", data.lat);    //送货点
                        it.putExtra("lng", data.lng);
                        it.putExtra("addr", data.addr);


                        it.putExtra("order_status", data.order_status);
                        it.putExtra("staff_id", data.staff_id);
                        it.putExtra("type", data.from);
                        startActivity(it);
                    }
                });
                //转单按钮
                tvCancle.setVisibility(mStatus == 2 ? View.VISIBLE : View.GONE);
                // The visibility chosen in the status switch is replaced by the line above, which
                // shows the transfer button only when the status extra is 2. An aide_order_status
                // of "2" means a transfer is pending, and then the button is greyed out and
                // disabled.
                if (mStatus == 2) {
                    boolean isInTransfer = "2".equals(data.aide_order_status);
                    tvCancle.setEnabled(!isInTransfer);
                    tvCancle.setText(isInTransfer ? getString(R.string.str_in_transfer) : getString(R.string.str_request_transfer));
                    tvCancle.setTextColor(ContextCompat.getColor(RunOrderDetailActivity.this, isInTransfer ? R.color.color_cccccc : R.color.color_666666));
                    // While a transfer is pending, the listener the switch gave tvTwo is replaced
                    // by a tip dialog, so the workflow action cannot be triggered on this load.
                    if (isInTransfer) {
                        tvTwo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(RunOrderDetailActivity.this)
                                        .setTitle(R.string.str_tips)
                                        .setMessage(R.string.str_current_in_transfer)
                                        .setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        });
                    }
                }

            }

            // A failure only closes the loading dialog; the page keeps its earlier content and
            // data keeps the last successful response.
            @Override
            public void onFailure(int code, String result) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });
    }

    /**
     * Posts {order_id} to url. On success it reloads the detail using the activity's orderId and
     * shows the toast that matches type; a type with no branch, such as run_receive, shows none.
     */
    public void setChange(String url, String order_id, final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();

        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                // The reload is asynchronous, so the toast and the paotui check below still read
                // the data from before the reload.
                requestData("staff/paotui/order/detail", orderId, true);
                if ("receive".equals(type)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.接单成功);
                } else if ("send".equals(type)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始配送);
                } else if ("send_complete".equals(type)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成配送);
                } else if ("run_to_do".equals(type)) {
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.开始服务);
                } else if ("run_done".equals(type)) {
                    // Paotui orders lose the action bar and status label at once, instead of
                    // waiting for the reload to finish.
                    if (data.from.equals("paotui")) {
                        mTvPaotuiOrderStatu.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }
                    ToastUtil.show(RunOrderDetailActivity.this, R.string.完成服务);
                }
            }

            // On failure the dialog closes and nothing else changes, and the result text is not
            // shown.
            @Override
            public void onFailure(int code, String result) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });


    }

    /**
     * Asks for a settlement amount, and the dialog's negative button submits the trimmed input to
     * setprice. The orderId parameter hides the field of the same name inside this method.
     */
    public void showSetMoenyDialog(final String orderId, final String type) {
        final SetMoneyDialog dialog = new SetMoneyDialog(this);
        dialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is sent as text, without any conversion to a number.
                String inputMoney = dialog.inputMoney.getText().toString().trim();
                setMoney("staff/paotui/order/setprice", orderId, inputMoney, type);
            }
        }).show();
    }

    /**
     * Posts order_id and jiesuan_price. The success reload uses the field orderId, not the
     * order_id argument.
     */
    public void setMoney(String url, final String order_id, String jiesuan_price, final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_id);
            jsonObject.put("jiesuan_price", jiesuan_price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonObject.toString();

        CustomeroadingIndicatorDialog.showProgressDialog(this);
        HttpUtils.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                CustomeroadingIndicatorDialog.dismiss();
                requestData("staff/paotui/order/detail", orderId, true);
                ToastUtil.show(RunOrderDetailActivity.this, getString(R.string.设定总额成功));
            }

            @Override
            public void onFailure(int code, String result) {
                CustomeroadingIndicatorDialog.dismiss();
            }
        });

    }

    /**
     * Shows a confirmation titled msg. Its negative button acts as the confirm action and calls
     * setChange with the endpoint that matches type.
     */
    public void showDialog(String msg, final String order_id, final String type) {
        final RejectReceivingDialog dialog = new RejectReceivingDialog(this);
        dialog.setTitle(msg)
                .setNegativeButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // send and send_complete go to waimai endpoints, while run_to_do and
                        // run_done go to paotui endpoints chosen by data.from. For example,
                        // run_done posts to finished for a paotui order and to finshed for any
                        // other source. Any other type does nothing.
                        if ("send".equals(type)) {
                            setChange("staff/waimai/order/pei", order_id, "send");
                        } else if ("send_complete".equals(type)) {
                            setChange("staff/waimai/order/finshed", order_id, "send_complete");
                        } else if ("run_to_do".equals(type)) {
                            if (data.from.equals("paotui")) {
                                setChange("staff/paotui/order/pei", order_id, "run_to_do");
                            } else {
                                setChange("staff/paotui/order/startwork", order_id, "run_to_do");

                            }
                        } else if ("run_done".equals(type)) {
                            if (data.from.equals("paotui")) {
                                setChange("staff/paotui/order/finished", order_id, "run_done");
                            } else {
                                setChange("staff/paotui/order/finshed", order_id, "run_done");
                            }
                        }
                    }
                }).show();
    }


    /**
     * One handler serves all five ids, wired both by this annotation and by the view binder's
     * listeners, and it branches on the clicked view's id.
     */
    @OnClick({R.id.title_back, R.id.iv_send_call, R.id.iv_take_call, R.id.tv_cancle, R.id.rl_staff_status})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.iv_send_call:
                // The call and log branches read data, which is set only after the first
                // successful load.
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.mobile);
                break;
            case R.id.iv_take_call:
                Utils.showCallPhoneDialog(this, getString(R.string.拨打电话), data.o_mobile);
                break;
            case R.id.tv_cancle:
                showCancelOrder();
                break;
            // The staff-status row opens WhatSpeechActivity with the order's log_link as its url.
            case R.id.rl_staff_status:
                Intent it = new Intent();
                it.setClass(RunOrderDetailActivity.this, WhatSpeechActivity.class);
                it.putExtra("url", data.log_link);
                startActivity(it);
                break;
        }
    }

    /**
     * Passes the order id to ChangeOrderReasonActivity under the shippingId key. This page
     * refreshes through onResume when that screen closes.
     */
    private void showCancelOrder() {
        final Intent intent = new Intent(this, ChangeOrderReasonActivity.class);
        intent.putExtra("shippingId", orderId);
        startActivity(intent);
    }

    /**
     * Posts order_id and reason through Retrofit's asynchronous enqueue, and unlike
     * HttpUtils.httpRequest no loading dialog is shown.
     */
    private void requestCancelOrder(String url, final String orderId, String reason) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // An error value of "0" means success. Two EventBus events tagged
                    // pending_changed and complete_changed are posted with an empty payload, then
                    // a snackbar appears and the detail reloads.
                    if (staffResponse.error.equals("0")) {
                        EventBus.getDefault().post("", "pending_changed");
                        EventBus.getDefault().post("", "complete_changed");
                        SnackUtils.show(titleName, getString(R.string.取消成功), null);
                        requestData("staff/paotui/order/detail", RunOrderDetailActivity.this.orderId, true);
                    } else {
                        SnackUtils.show(titleName, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as the null body Retrofit
                    // returns for a non-2xx response, shows a generic toast and is written to a
                    // file through Utils.saveCrashInfo2File.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Network-level failures show a snackbar anchored on titleName.
            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(titleName, getString(R.string.网络出了点小问题), null);
            }
        });
    }

}
