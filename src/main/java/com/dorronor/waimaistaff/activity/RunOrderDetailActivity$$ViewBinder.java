/*
 * Connects RunOrderDetailActivity's view fields and click handler to its inflated layout, and
 * later releases them. bind looks up each required view by id in the source and casts it into the
 * matching target field. For the five clickable ids it also stores the view in an InnerUnbinder
 * and attaches a debouncing listener that forwards to target.onClick. The returned InnerUnbinder
 * keeps those five views so that unbind can detach their listeners and null every field, and it
 * may be unbound only once.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

/**
 * The bound T lets a subclass of the activity reuse the same bindings, because every field access
 * goes through target.
 */
public class RunOrderDetailActivity$$ViewBinder<T extends RunOrderDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each view that carries a listener can be recorded
        // on it as soon as that view is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // One View variable is reused for every lookup, and each findRequiredView call replaces it
        // before it is cast or wired.
        View view;
        // findRequiredView throws with the description string when the id is absent, so every id
        // here must exist in the inflated layout. castView then checks the view against the
        // field's declared type.
        view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
        target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
        view = finder.findRequiredView(source, R.id.iv_order_type, "field 'ivOrderType'");
        target.ivOrderType = finder.castView(view, R.id.iv_order_type, "field 'ivOrderType'");
        view = finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'");
        target.tvSendTime = finder.castView(view, R.id.tv_send_time, "field 'tvSendTime'");
        view = finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'");
        target.tvFright = finder.castView(view, R.id.tv_fright, "field 'tvFright'");
        view = finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'");
        target.tvDistanceOne = finder.castView(view, R.id.tv_distance_one, "field 'tvDistanceOne'");
        view = finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'");
        target.ivOrderTake = finder.castView(view, R.id.iv_order_take, "field 'ivOrderTake'");
        view = finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'");
        target.tvDistanceTwo = finder.castView(view, R.id.tv_distance_two, "field 'tvDistanceTwo'");
        view = finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'");
        target.tvTakeName = finder.castView(view, R.id.tv_take_name, "field 'tvTakeName'");
        view = finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'");
        target.tvTakeAddress = finder.castView(view, R.id.tv_take_address, "field 'tvTakeAddress'");
        // The description names both the field and onClick because this view feeds both. The same
        // view object is cast into ivTakeCall, kept on the unbinder for later listener removal,
        // and given a click listener.
        view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall' and method 'onClick'");
        target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
        unbinder.takeCallView = view;
        // DebouncingOnClickListener drops rapid repeat clicks and calls doClick only for the first
        // one, passing the clicked view on so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'");
        target.tvSendName = finder.castView(view, R.id.tv_send_name, "field 'tvSendName'");
        view = finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'");
        target.tvSendAddress = finder.castView(view, R.id.tv_send_address, "field 'tvSendAddress'");
        view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall' and method 'onClick'");
        target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
        unbinder.sendCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
        view = finder.findRequiredView(source, R.id.tv_orderTime, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_orderTime, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
        target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
        view = finder.findRequiredView(source, R.id.pics, "field 'pics'");
        target.pics = finder.castView(view, R.id.pics, "field 'pics'");
        view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
        target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
        view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'");
        target.tvOne = finder.castView(view, R.id.tv_one, "field 'tvOne'");
        view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'");
        target.tvTwo = finder.castView(view, R.id.tv_two, "field 'tvTwo'");
        view = finder.findRequiredView(source, R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'");
        target.LayGoodsEstimated = finder.castView(view, R.id.LayGoodsEstimated, "field 'LayGoodsEstimated'");
        view = finder.findRequiredView(source, R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'");
        target.mTvGoodsEstimatedMoney = finder.castView(view, R.id.TvGoodsEstimatedMoney, "field 'mTvGoodsEstimatedMoney'");
        view = finder.findRequiredView(source, R.id.Tv_paotui_orderStatu, "field 'mTvPaotuiOrderStatu'");
        target.mTvPaotuiOrderStatu = finder.castView(view, R.id.Tv_paotui_orderStatu, "field 'mTvPaotuiOrderStatu'");
        view = finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'");
        target.tvQu = finder.castView(view, R.id.tv_qu, "field 'tvQu'");
        view = finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'");
        target.tvSong = finder.castView(view, R.id.tv_song, "field 'tvSong'");
        // The layout id ll_order_status fills the field ll_bottom, so the id and the field name
        // differ here, as tv_vsContent and hintText do further down.
        view = finder.findRequiredView(source, R.id.ll_order_status, "field 'll_bottom'");
        target.ll_bottom = finder.castView(view, R.id.ll_order_status, "field 'll_bottom'");
        view = finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'");
        target.llWoQu = finder.castView(view, R.id.ll_wo_qu, "field 'llWoQu'");
        // tv_cancle gets both a field and the shared click handler, and is recorded as cancleView.
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
        unbinder.cancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_staff_status, "field 'tvStaffStatus'");
        target.tvStaffStatus = finder.castView(view, R.id.tv_staff_status, "field 'tvStaffStatus'");
        // The whole rl_staff_status row, not only its text, is clickable and routed to onClick.
        view = finder.findRequiredView(source, R.id.rl_staff_status, "field 'rlStaffStatus' and method 'onClick'");
        target.rlStaffStatus = finder.castView(view, R.id.rl_staff_status, "field 'rlStaffStatus'");
        unbinder.rlStaffStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rlshoporder, "field 'rlShopOrder'");
        target.rlShopOrder = finder.castView(view, R.id.rlshoporder, "field 'rlShopOrder'");
        view = finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'");
        target.tvDayNumRun = finder.castView(view, R.id.tv_day_num_run, "field 'tvDayNumRun'");
        view = finder.findRequiredView(source, R.id.tv_vsContent, "field 'hintText'");
        target.hintText = finder.castView(view, R.id.tv_vsContent, "field 'hintText'");
        view = finder.findRequiredView(source, R.id.iv_daishou, "field 'ivDaiShou'");
        target.ivDaiShou = finder.castView(view, R.id.iv_daishou, "field 'ivDaiShou'");
        view = finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'");
        target.clReminders = finder.castView(view, R.id.cl_reminders, "field 'clReminders'");
        view = finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'");
        target.tvReminderTime = finder.castView(view, R.id.tv_reminder_time, "field 'tvReminderTime'");
        view = finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'");
        target.tvReminderCui = finder.castView(view, R.id.tv_reminder_cui, "field 'tvReminderCui'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        // title_back has no field in the activity, so only its view is kept, on the unbinder, for
        // removing the listener later.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller holds this unbinder and must call unbind once, when the views are no longer
        // needed.
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own InnerUnbinder, which bind then fills with
     * the listener views.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the five views that carry click listeners, and the target reference
     * doubles as the already-unbound flag.
     */
    protected static class InnerUnbinder<T extends RunOrderDetailActivity> implements Unbinder {
        private T target;

        /**
         * These views have to live here because title_back has no target field and the target's
         * fields are nulled during unbind, so the views could not be reached through the target
         * afterwards.
         */
        View takeCallView;

        View sendCallView;

        View cancleView;

        View rlStaffStatusView;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target null and throws, so each bind result can be unbound
            // exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target after unbind(target) marks this unbinder as spent.
            target = null;
        }

        /**
         * Nulls every bound field of the target and detaches the listeners from the five stored
         * views, while this unbinder keeps its own references to those views.
         */
        protected void unbind(T target) {
            target.titleName = null;
            target.ivOrderType = null;
            target.tvSendTime = null;
            target.tvFright = null;
            target.tvDistanceOne = null;
            target.ivOrderTake = null;
            target.tvDistanceTwo = null;
            target.tvTakeName = null;
            target.tvTakeAddress = null;
            // The listener is removed through the stored view, which stays reachable even after
            // the matching target field is set to null on the next line.
            takeCallView.setOnClickListener(null);
            target.ivTakeCall = null;
            target.tvSendName = null;
            target.tvSendAddress = null;
            sendCallView.setOnClickListener(null);
            target.ivSendCall = null;
            target.tvOrderNum = null;
            target.tvOrderTime = null;
            target.tvNote = null;
            target.pics = null;
            target.progressWheel = null;
            target.tvOne = null;
            target.tvTwo = null;
            target.LayGoodsEstimated = null;
            target.mTvGoodsEstimatedMoney = null;
            target.mTvPaotuiOrderStatu = null;
            target.tvQu = null;
            target.tvSong = null;
            target.ll_bottom = null;
            target.llWoQu = null;
            cancleView.setOnClickListener(null);
            target.tvCancle = null;
            target.tvStaffStatus = null;
            rlStaffStatusView.setOnClickListener(null);
            target.rlStaffStatus = null;
            target.rlShopOrder = null;
            target.tvDayNumRun = null;
            target.hintText = null;
            target.ivDaiShou = null;
            target.clReminders = null;
            target.tvReminderTime = null;
            target.tvReminderCui = null;
            target.tvDesc = null;
            titleBackView.setOnClickListener(null);
        }
    }
}
