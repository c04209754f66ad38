/*
 * Fills the rows of an AdapterView with delivery orders, one per Items entry, and turns taps on
 * each row into string-coded actions for a single OnChangeListener. getView reuses a row through
 * the ViewHolder kept in its tag, then fills it in a fixed order: dispatch countdown, reminder
 * strip, description and fee, then a branch on item.from for waimai or paotui that sets addresses,
 * call icons and the main action button through the matching status helper. The page-level
 * mStatus, set from outside, is applied last and hides or shows whole areas. Because views are
 * recycled, a step that leaves a view untouched keeps what an earlier row put there. Listener
 * positions index the list that getDatas returns.
 */
package com.dorronor.waimaistaff.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.WaimaiLookPathActivity;
import com.dorronor.waimaistaff.activity.WaimaiLookPathActivityGMS;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.JudgeRunOrderStatus;
import com.dorronor.waimaistaff.utils.JudgeWaimaiOrderStatus;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class RunOrderAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount works before any data arrives. setDatas replaces it with the
     * caller's list, or with an empty one for null.
     */
    private List<Items> itemses = new ArrayList<>();
    /**
     * Used for strings, colours, dialogs and startActivity from the path button.
     */
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Read at tap time, because the click handlers go through this field rather than a captured
     * copy. It must be set before any button is tapped, or the tap throws a NullPointerException.
     */
    private OnChangeListener changeListener;
    /**
     * Page-level state. getView compares it only with 2, which shows the transfer button, and with
     * 4 and 5, which hide the reminder strip and the status bar.
     */
    private int mStatus;

    public RunOrderAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setChangeListener(OnChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public int getCount() {
        return itemses == null ? 0 : itemses.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old visibility
     * until the adapter refreshes.
     */
    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * items must be non-null. An empty page counts as the end of paging: it shows the
     * no-more-data toast and adds nothing, but notifyDataSetChanged still runs.
     */
    public void appendDatas(List<Items> items) {
        if (items.size() == 0) {
            ToastUtil.show(context, R.string.没有更多数据了);
        } else {
            // Appends into whatever list itemses is; if that is a list a caller passed to
            // setDatas, the caller's list grows too.
            itemses.addAll(items);
        }
        notifyDataSetChanged();
    }

    public List<Items> getDatas() {
        // Returns the live list, not a copy. Changes made through it show on screen after
        // notifyDataSetChanged.
        return itemses;
    }

    public void setDatas(List<Items> items) {
        // Keeps the caller's reference instead of copying it, so later changes to that list change
        // the adapter's data.
        this.itemses = items == null ? new ArrayList<Items>() : items;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with no parent, so the layout root's layout params are not resolved against
            // the list. The holder is stored in the tag and reused for every later bind of this
            // view.
            convertView = mInflater.inflate(R.layout.adapter_run_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // item is final because the click listeners below capture it. The listeners on tvCancle
        // and tvOne are replaced on every bind, so they always act on the row currently shown.
        final Items item = itemses.get(position);
        // The dispatch box is filled before anything else; it sets only rlOrder, tvTip, the
        // countdown and tvGiveup.
        setPaiDan(position, holder, item);
        // 催单

        if ("0".equals(item.cui_time)) {
            // A cui_time of exactly "0" hides the reminder strip; any other value, null included,
            // shows it with the cui colour and the reminded text. For waimai rows the overtime
            // block below then overrides the strip's colour and visibility.
            holder.clReminders.setVisibility(View.GONE);
            holder.tvReminderCui.setVisibility(View.GONE);
        } else {
            holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.cuiColor));
            holder.clReminders.setVisibility(View.VISIBLE);
            holder.tvReminderCui.setVisibility(View.VISIBLE);
            holder.tvReminderTime.setVisibility(View.GONE);
            holder.tvReminderCui.setText(R.string.被催单);
        }
        String paidan_intro = item.paidan_intro;

        // Falls back to the 无2 string when paidan_intro is null or empty, then formats the result
        // into 说明_F.
        holder.tvDesc.setText(String.format(context.getString(R.string.说明_F), TextUtils.isEmpty(paidan_intro) ? context.getString(R.string.无2) : paidan_intro));
        holder.tvSendTime.setText(item.pei_time_label);
        setFrightTip(holder, item);

        // Hidden for every row and shown again only in the waimai branch, so a recycled waimai
        // view does not carry the shop bar onto a paotui row.
        holder.rlShopOrder.setVisibility(View.GONE);
        // The cash-on-delivery badge needs both pei_type "1" and online_pay "0"; any other pair
        // hides it.
        if ("1".equals(item.pei_type) && "0".equals(item.online_pay)) {
            holder.ivDaiShou.setVisibility(View.VISIBLE);
        } else {
            holder.ivDaiShou.setVisibility(View.GONE);
        }
        if ("waimai".equals(item.from)) {
            holder.tvQu.setText(R.string.取m);
            holder.tvSong.setText(R.string.送m);
            holder.tvDayNum.setText("#" + item.day_num);
            // 显示天数
            holder.tvDayNum.setVisibility(View.VISIBLE);
            holder.tvDayNumRun.setVisibility(View.GONE);
            // 显示超时时间
            if (item.overtime > 0)
            {
                // overtime above 0 shows the time left on the cui colour, and below 0 shows how
                // long the order is overdue on orange. Math.abs turns -15 into 15 so the overdue
                // text gets a positive number. An overtime of 0 hides the strip even when cui_time
                // marked the row as reminded.
                holder.clReminders.setVisibility(View.VISIBLE);
                holder.tvReminderTime.setVisibility(View.VISIBLE);
                holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.cuiColor));
                holder.tvReminderTime.setText(context.getString(R.string.距超时还剩mf, Math.abs(item.overtime)));
            } else if (item.overtime < 0) {
                holder.clReminders.setVisibility(View.VISIBLE);
                holder.tvReminderTime.setVisibility(View.VISIBLE);
                holder.clReminders.setBackgroundColor(context.getResources().getColor(R.color.orange));
                holder.tvReminderTime.setText(context.getString(R.string.已超时mf, Math.abs(item.overtime)));
            } else {
                // 不显示
                holder.clReminders.setVisibility(View.GONE);
            }
            holder.rlShopOrder.setVisibility(View.VISIBLE);
            // A null or empty shop_name clears the text, so a recycled view does not show another
            // row's shop.
            if (!TextUtils.isEmpty(item.shop_name)) {
                holder.ShopName.setText(item.shop_name);
            } else {
                holder.ShopName.setText("");
            }
            holder.IvOrderType.setImageResource(R.mipmap.label_waimai);
            holder.llWoQu.setVisibility(View.VISIBLE);
            holder.ivOrderTake.setVisibility(View.VISIBLE);
            holder.tvDistanceOne.setText(item.juli_qidian);
            holder.tvDistanceTwo.setText(item.juli_zhongdian);
            holder.tvTakeAddress.setText(item.o_addr);
            // addr and house are joined with no separator; a null part is printed as the text
            // null.
            holder.tvSendAddress.setText(item.addr + item.house);
            holder.tvTakeName.setVisibility(View.VISIBLE);
            // Name and phone are joined with a tab; the same layout is used for the customer line
            // below.
            holder.tvTakeName.setText(item.shop_name + "\t" + item.phone);
            holder.tvSendName.setVisibility(View.VISIBLE);
            holder.tvSendName.setText(item.contact + "\t" + item.mobile);
            // 取餐电话拨打
            holder.ivTakeCall.setVisibility(View.VISIBLE);
            // Each call icon captures item, so the dialed number belongs to the row bound last.
            // The shop number comes from phone and the customer number from mobile.
            holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showCallPhoneDialog(context, context.getString(R.string.拨打电话), item.phone);
                }
            });
            holder.ivSendCall.setVisibility(View.VISIBLE);
            holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showCallPhoneDialog(context, context.getString(R.string.拨打电话), item.mobile);
                }
            });
            // Sets tvTwo's text and action from the waimai status code; see showWaimaiOrderStatus.
            showWaimaiOrderStatus(item, holder, position);
        } else if (item.from.equals("paotui")) {
            // Paotui rows show their day number in tvDayNumRun and hide the waimai one, the
            // opposite of the branch above.
            holder.tvDayNum.setVisibility(View.GONE);
            holder.tvDayNumRun.setVisibility(View.VISIBLE);
            holder.tvDayNumRun.setText("#" + item.day_num);
            // Without o_mobile the sender name and its call icon are hidden. A listener is still
            // attached below, but a GONE view cannot be tapped.
            if (TextUtils.isEmpty(item.o_mobile)){
                holder.tvTakeName.setVisibility(View.GONE);
                holder.ivTakeCall.setVisibility(View.GONE);
            }else {
                holder.tvTakeName.setVisibility(View.VISIBLE);
                holder.ivTakeCall.setVisibility(View.VISIBLE);
                holder.tvTakeName.setText(item.o_contact + "\t" + item.o_mobile);
            }
            holder.ivTakeCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showCallPhoneDialog(context, context.getString(R.string.拨打电话), item.o_mobile);
                }
            });
            holder.tvTakeAddress.setText(item.o_addr);
            // Without mobile the receiver line and its call icon are hidden the same way.
            if (TextUtils.isEmpty(item.mobile)){
                holder.tvSendName.setVisibility(View.GONE);
                holder.ivSendCall.setVisibility(View.GONE);
            }else {
                holder.tvSendName.setVisibility(View.VISIBLE);
                holder.tvSendName.setText(item.contact + "\t" + item.mobile);
                holder.ivSendCall.setVisibility(View.VISIBLE);
            }
            holder.tvSendAddress.setText(item.addr + item.house);
            holder.ivSendCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.showCallPhoneDialog(context, context.getString(R.string.拨打电话), item.mobile);
                }
            });
            holder.tvDistanceTwo.setText(item.juli_zhongdian);
            holder.tvDistanceOne.setText(item.juli_qidian);
            if (item.type.equals("song")) {
                // type chooses the label pair and the badge: song is send/receive, mai is
                // buy/receive, and every other type keeps pick/deliver with a badge for ele,
                // meituan or own.
                holder.tvQu.setText(R.string.发m);
                holder.tvSong.setText(R.string.收m);
                holder.IvOrderType.setImageResource(R.mipmap.label_son);
                holder.llWoQu.setVisibility(View.VISIBLE);
                holder.ivOrderTake.setVisibility(View.VISIBLE);
            } else if (item.type.equals("mai")) {
                holder.tvQu.setText(R.string.购m);
                holder.tvSong.setText(R.string.收m);
                holder.IvOrderType.setImageResource(R.mipmap.label_mai);
                // A mai order whose pickup coordinates are both exactly 0.0 has no pickup point,
                // so the pickup row and its icon are hidden. One non-zero coordinate is enough to
                // show them.
                if (0.0 == item.o_lng && 0.0 == item.o_lat) {
                    holder.llWoQu.setVisibility(View.GONE);
                    holder.ivOrderTake.setVisibility(View.GONE);
                } else {
                    holder.llWoQu.setVisibility(View.VISIBLE);
                    holder.ivOrderTake.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tvQu.setText(R.string.取m);
                holder.tvSong.setText(R.string.送m);
                if ("ele".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_eleme);
                } else if ("meituan".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_meituan);
                } else if ("own".equals(item.type)) {
                    holder.IvOrderType.setImageResource(R.mipmap.icon_label_zifadan);
                }
            }
            // Sets tvTwo's text and action from the run status code; see showRunOrderStatus.
            showRunOrderStatus(item, holder, position);
        }
        if (mStatus == 4 || mStatus == 5) {
            // Runs after both branches, so it overrides anything they set on the reminder strip
            // and the status bar.
            holder.clReminders.setVisibility(View.GONE);
            holder.llOrderStatus.setVisibility(View.GONE);
        }
        // 转单中时不可再次申请转单
        boolean inTransfer = "2".equals(item.aide_order_status);
        // aide_order_status "2" disables the transfer button and greys its text. The visibility
        // line below still hides the button on every page except mStatus 2.
        holder.tvCancle.setEnabled(!inTransfer);
        holder.tvCancle.setText(inTransfer ? context.getString(R.string.str_in_transfer) : context.getString(R.string.str_request_transfer));
        holder.tvCancle.setTextColor(ContextCompat.getColor(context, inTransfer ? R.color.color_cccccc : R.color.color_666666));
        holder.tvCancle.setVisibility(mStatus == 2 ? View.VISIBLE : View.GONE);
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends cancle with this row's position; the listener decides what a transfer
                // request does.
                changeListener.change("cancle", position);
            }
        });

        holder.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The map setting chooses the path screen: the GAODE value opens
                // WaimaiLookPathActivity and the GOOGLE value opens WaimaiLookPathActivityGMS.
                if (BaseApplication.MAP.equals(Api.GAODE)){
                    intent.setClass(context, WaimaiLookPathActivity.class);
                }else if (BaseApplication.MAP.equals(Api.GOOGLE)){
                    intent.setClass(context, WaimaiLookPathActivityGMS.class);
                }
                // Both ends of the route travel as extras, o_lat, o_lng and o_addr for the pickup
                // point and lat, lng and addr for the drop-off, with type taken from item.from.
                intent.putExtra("order_id", item.order_id);
                intent.putExtra("o_lat", item.o_lat);
                intent.putExtra("o_lng", item.o_lng);
                intent.putExtra("o_addr", item.o_addr);
                intent.putExtra("lat", item.lat);
                intent.putExtra("lng", item.lng);
                intent.putExtra("addr", item.addr);
                intent.putExtra("order_status", item.order_status);
                intent.putExtra("staff_id", item.staff_id);
                intent.putExtra("type", item.from);
                context.startActivity(intent);
            }
        });
        return convertView;

    }

    private void setFrightTip(ViewHolder holder, Items item) {

        // %s%s joins the currency string and staff_amount with nothing between; a staff_amount of
        // 8.5 is shown right after the rmb string, and a null amount is printed as null.
        holder.tvFright.setText(String.format("%s%s", context.getString(R.string.rmb), item.staff_amount));

    }


    private void setPaiDan(final int position, RunOrderAdapter.ViewHolder holder, final Items item) {
        // 派单：需区分外卖和跑腿
        if (!TextUtils.isEmpty(item.is_paidan) && item.is_paidan.equals("1")) {
            // Only is_paidan exactly "1" shows the dispatch box; null, empty or any other value
            // hides it.
            holder.rlOrder.setVisibility(View.VISIBLE);
            holder.tvTip.setText(TextUtils.isEmpty(item.paidan_intro) ? context.getString(R.string.备注无) : item.paidan_intro);
            // paidan_ltime is a deadline in whole seconds and must parse as a long, or parseLong
            // throws and the row fails to bind. Remaining time is the deadline minus now in
            // seconds, scaled to milliseconds: a deadline of 1000 and a now of 940 give 60 s, so
            // start receives 60000.
            long deadline = Long.parseLong(item.paidan_ltime);
            long now = (System.currentTimeMillis() / 1000);
            long time =deadline - now;
            // Restarted on every bind, so a recycled view counts down for the row it now holds.
            holder.countdownview.start(time * 1000);
            // When the countdown ends, the same cancel code as the give-up button is sent:
            // order_cancel for waimai and paotui_order_cancel for paotui. Other from values send
            // nothing.
            holder.countdownview.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    if (item.from.equals("waimai")){
                        changeListener.change("order_cancel", position);
                    }else if (item.from.equals("paotui")){
                        changeListener.change("paotui_order_cancel", position);
                    }
                }
            });

            holder.tvGiveup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item.from.equals("waimai")){
                        changeListener.change("order_cancel", position);
                    }else if (item.from.equals("paotui")){
                        changeListener.change("paotui_order_cancel", position);
                    }
                }
            });
        } else {
            holder.rlOrder.setVisibility(View.GONE);
        }
    }

    //跑腿状态
    private void showRunOrderStatus(final Items item, final ViewHolder holder, final int position) {
        // tvTwo is marked selected first, and only the terminal states 110 and 111 clear it and its
        // listener. Codes not listed leave the text and listener from the previous bind.
        int status = JudgeRunOrderStatus.result(item.order_status, item.type);
        // Selected is the default look for an actionable button; only the two end states below
        // clear it.
        holder.tvTwo.setSelected(true);
        switch (status) {
            case JudgeRunOrderStatus.STATUS_RECEIVE:
                // The three active states send run_receive, run_to_do and run_done, in the order a
                // run order moves through them.
                holder.tvTwo.setText(R.string.抢单);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("run_receive", position);
                    }
                });
                break;
            case JudgeRunOrderStatus.STATUS_TO_DO:
                // For paotui, song and mai orders both read 取货 and other types read 已取餐.
                if (item.from.equals("paotui")){
                    if ("song".equals(item.type)) {
                        holder.tvTwo.setText(R.string.取货);
                    } else if ("mai".equals(item.type)) {
                        holder.tvTwo.setText(R.string.取货);
                    }else {
                        holder.tvTwo.setText(R.string.已取餐);
                    }
                }else {
                    holder.tvTwo.setText(R.string.开始服务);
                }
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("run_to_do", position);
                    }
                });
                break;
            case JudgeRunOrderStatus.STATUS_DONE:
                // song and mai read 确认完成; any other type reads 完成服务.
                if ("song".equals(item.type)) {
                    holder.tvTwo.setText(R.string.确认完成);
                } else if ("mai".equals(item.type)) {
                    holder.tvTwo.setText(R.string.确认完成);
                }else {
                    holder.tvTwo.setText(R.string.完成服务);
                }
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("run_done", position);
                    }
                });
                break;
            case JudgeRunOrderStatus.STATUS_COMPLETE:
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setText(R.string.已完成);
                holder.tvTwo.setOnClickListener(null);
                break;
            case JudgeRunOrderStatus.STATUS_OTHER:
                holder.tvTwo.setSelected(false);
                holder.tvTwo.setOnClickListener(null);
                break;
        }

    }

    //外卖/自配送/帮买状态
    private void showWaimaiOrderStatus(final Items item, final ViewHolder holder, final int position) {

        // The helper combines staff_id, order_status and aide_order_status into one code. Only the
        // six codes below change tvTwo; any other code leaves the text and listener from the
        // view's previous bind.
        int orderStatus = JudgeWaimaiOrderStatus.result(item.staff_id, item.order_status, item.aide_order_status);

        holder.tvTwo.setSelected(true);
        Log.e("xxxxx", "" + orderStatus);
        switch (orderStatus) {
            case JudgeWaimaiOrderStatus.STATUS_GRAB:
                // The active states send receive, send, send_complete and hasInStore.
                holder.tvTwo.setText(R.string.抢单);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("receive", position);
                    }
                });
                break;
            case JudgeWaimaiOrderStatus.STATUS_SEND:
                holder.tvTwo.setText(R.string.送餐);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("send", position);
                    }
                });
                break;
            case JudgeWaimaiOrderStatus.STATUS_DELIVERED:
                holder.tvTwo.setText(R.string.已送达);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("send_complete", position);
                    }
                });
                break;
            case JudgeWaimaiOrderStatus.STATUS_FINISHED:
                // 订单结束状态「已完成」「已配送」
                holder.tvTwo.setSelected(false);
                // Wording comes from the server's order_status_label, and the listener is cleared in
                // this state.
                holder.tvTwo.setText(item.order_status_label);
                holder.tvTwo.setOnClickListener(null);
                break;
            case JudgeWaimaiOrderStatus.STATUS_TO_SHOP:
                holder.tvTwo.setText(R.string.str_has_in_store);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeListener.change("hasInStore", position);
                    }
                });

                break;
            case JudgeWaimaiOrderStatus.STATUS_IN_TRANSFER:
                // 转单中，仅提示
                holder.tvTwo.setText(R.string.送餐);
                holder.tvTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The only button closes the dialog; it changes nothing on the order.
                        new AlertDialog.Builder(context).setTitle(R.string.str_tips).setMessage(R.string.str_current_in_transfer).setPositiveButton(R.string.str_sure, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
                break;
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts whenever items are inserted before this row.
        return position;
    }


    /**
     * Holds one row's views, filled by ButterKnife in the constructor and cached in the row's tag.
     * The fields are package-private because the binder in this package assigns them directly.
     */
    static class ViewHolder {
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
        @BindView(R.id.tv_one)
        TextView tvOne;
        @BindView(R.id.tv_two)
        TextView tvTwo;
        @BindView(R.id.ll_order_status)
        LinearLayout llOrderStatus;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.tv_giveup)
        TextView tvGiveup;
        @BindView(R.id.tv_day_num)
        TextView tvDayNum;
        @BindView(R.id.tv_day_num_run)
        TextView tvDayNumRun;
        @BindView(R.id.rl_order)
        RelativeLayout rlOrder;
        @BindView(R.id.countdownview)
        CountdownView countdownview;
        @BindView(R.id.rlshoporder)
        RelativeLayout rlShopOrder;
        @BindView(R.id.tv_shop_name)
        TextView ShopName;
        @BindView(R.id.tv_song)
        TextView tvSong;
        @BindView(R.id.tv_qu)
        TextView tvQu;
        @BindView(R.id.iv_daishou)
        ImageView ivDaiShou;
        @BindView(R.id.iv_wo)
        ImageView ivWo;
        @BindView(R.id.ll_wo_qu)
        LinearLayout llWoQu;
        @BindView(R.id.cl_reminders)
        ConstraintLayout clReminders;
        @BindView(R.id.tv_reminder_time)
        TextView tvReminderTime;
        @BindView(R.id.tv_reminder_cui)
        TextView tvReminderCui;
        @BindView(R.id.tv_cancle)
        TextView tvCancle;
        @BindView(R.id.tv_vsContent)
        TextView tvVsContent;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives each row action as a string code plus the row position. The codes sent are cancle,
     * order_cancel, paotui_order_cancel, run_receive, run_to_do, run_done, receive, send,
     * send_complete and hasInStore.
     */
    public interface OnChangeListener {
        /**
         * @param type     操作类型
         * @param position 选择的位置
         */
        void change(String type, int position);
    }
}
