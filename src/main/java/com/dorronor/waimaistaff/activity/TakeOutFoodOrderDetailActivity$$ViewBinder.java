/*
 * Binds TakeOutFoodOrderDetailActivity's view fields to views looked up by id in the source and
 * hooks click listeners that forward to the activity's onClick. bind looks up each required view
 * through the Finder and casts it to the field's type. For the five clickable ids it also records
 * the raw view on the unbinder so the listener can be detached later. The returned unbinder holds
 * the target until unbind is called once; a second call throws. createUnbinder is the hook through
 * which a subclass can supply its own unbinder.
 */
package com.dorronor.waimaistaff.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.widget.ListViewForScrollView;

/**
 * Generic over T so a subclass binder can reuse these bindings for a subclass of the activity.
 */
public class TakeOutFoodOrderDetailActivity$$ViewBinder<T extends TakeOutFoodOrderDetailActivity> implements ViewBinder<T> {
    /**
     * Unbinder whose unbind method is used to un-reference butter knife targets.
     */
    protected static class InnerUnbinder<T extends TakeOutFoodOrderDetailActivity> implements Unbinder {
        /**
         * Set by the constructor and nulled by unbind(); null therefore means the bindings were
         * already released.
         */
        private T target;

        /**
         * Kept only so unbind can detach the listener; title_back has no matching field on the
         * activity, so this is its only reference.
         */
        View titleBackView;

        View tvCancleView;

        View ivTakeCallView;

        View ivSendCallView;

        View rlStaffStatusView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is nulled after the first release, a repeat call stops here instead
            // of running unbind(T) with a null target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls every bound field and removes the listeners from the five clickable views, so the
         * activity no longer holds the views and those views no longer hold listeners that capture
         * the activity. Subclass unbinders can override this to clear extra bindings.
         */
        protected void unbind(T target) {
            target.titleName = null;
            target.IvOrderType = null;
            target.tvSendTime = null;
            target.tvFright = null;
            target.tvDistanceOne = null;
            target.ivOrderTake = null;
            target.tvDistanceTwo = null;
            target.tvTakeName = null;
            target.tvTakeAddress = null;
            ivTakeCallView.setOnClickListener(null);
            target.ivTakeCall = null;
            target.tvSendName = null;
            target.tvSendAddress = null;
            ivSendCallView.setOnClickListener(null);
            target.ivSendCall = null;
            target.tvOrderNum = null;
            target.tvOrderTime = null;
            target.tvNote = null;
            target.goodsList = null;
            target.progressWheel = null;
            target.tvOne = null;
            target.tvTwo = null;
            target.llBottom = null;
            target.hintText = null;
            target.tvDayNum = null;
            target.tvShopName = null;
            target.ivDaiShou = null;
            target.clReminders = null;
            target.tvReminderTime = null;
            target.tvReminderCui = null;
            target.tvStaffStatus = null;
            rlStaffStatusView.setOnClickListener(null);
            target.rlStaffStatus = null;
            target.tvDayNumRun = null;
            tvCancleView.setOnClickListener(null);
            target.tvCancle = null;
            target.tvDesc = null;
            titleBackView.setOnClickListener(null);
        }
    }

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so each clickable view can be stored on it as soon as it is looked up.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Reused for each view that needs both a field and a listener.
        View view;
        // findRequiredView throws with the quoted description when the id is absent from the
        // source, so a layout lacking any of these ids fails during bind rather than later.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.IvOrderType = finder.castView(finder.findRequiredView(source, R.id.iv_order_type, "field 'IvOrderType'"), R.id.iv_order_type, "field 'IvOrderType'");
        target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
        target.tvFright = finder.castView(finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'"), R.id.tv_fright, "field 'tvFright'");
        target.tvDistanceOne = finder.castView(finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'"), R.id.tv_distance_one, "field 'tvDistanceOne'");
        target.ivOrderTake = finder.castView(finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'"), R.id.iv_order_take, "field 'ivOrderTake'");
        target.tvDistanceTwo = finder.castView(finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'"), R.id.tv_distance_two, "field 'tvDistanceTwo'");
        target.tvTakeName = finder.castView(finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'"), R.id.tv_take_name, "field 'tvTakeName'");
        target.tvTakeAddress = finder.castView(finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'"), R.id.tv_take_address, "field 'tvTakeAddress'");
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall' and method 'onClick'");
        target.ivTakeCall = finder.castView(view, R.id.iv_take_call, "field 'ivTakeCall'");
        unbinder.ivTakeCallView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is a final parameter so the anonymous listener can capture it; every
                // clickable view routes to the same onClick, which switches on the view id.
                target.onClick(p0);
            }
        });
        target.tvSendName = finder.castView(finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'"), R.id.tv_send_name, "field 'tvSendName'");
        target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
        view = finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall' and method 'onClick'");
        target.ivSendCall = finder.castView(view, R.id.iv_send_call, "field 'ivSendCall'");
        unbinder.ivSendCallView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
        target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_orderTime, "field 'tvOrderTime'"), R.id.tv_orderTime, "field 'tvOrderTime'");
        target.tvNote = finder.castView(finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'"), R.id.tv_note, "field 'tvNote'");
        target.goodsList = finder.castView(finder.findRequiredView(source, R.id.goods_list, "field 'goodsList'"), R.id.goods_list, "field 'goodsList'");
        target.progressWheel = finder.castView(finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'"), R.id.progress_wheel, "field 'progressWheel'");
        target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
        target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
        target.llBottom = finder.castView(finder.findRequiredView(source, R.id.ll_order_status, "field 'llBottom'"), R.id.ll_order_status, "field 'llBottom'");
        target.hintText = finder.castView(finder.findRequiredView(source, R.id.tv_vsContent, "field 'hintText'"), R.id.tv_vsContent, "field 'hintText'");
        target.tvDayNum = finder.castView(finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'"), R.id.tv_day_num, "field 'tvDayNum'");
        target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'"), R.id.tv_shop_name, "field 'tvShopName'");
        target.ivDaiShou = finder.castView(finder.findRequiredView(source, R.id.iv_daishou, "field 'ivDaiShou'"), R.id.iv_daishou, "field 'ivDaiShou'");
        target.clReminders = finder.castView(finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'"), R.id.cl_reminders, "field 'clReminders'");
        target.tvReminderTime = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'"), R.id.tv_reminder_time, "field 'tvReminderTime'");
        target.tvReminderCui = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'"), R.id.tv_reminder_cui, "field 'tvReminderCui'");
        target.tvStaffStatus = finder.castView(finder.findRequiredView(source, R.id.tv_staff_status, "field 'tvStaffStatus'"), R.id.tv_staff_status, "field 'tvStaffStatus'");
        view = finder.findRequiredView(source, R.id.rl_staff_status, "field 'rlStaffStatus' and method 'onClick'");
        target.rlStaffStatus = finder.castView(view, R.id.rl_staff_status, "field 'rlStaffStatus'");
        unbinder.rlStaffStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDayNumRun = finder.castView(finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'"), R.id.tv_day_num_run, "field 'tvDayNumRun'");
        view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onClick'");
        target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
        unbinder.tvCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        // title_back gets only a listener and no field assignment; the view is kept on the
        // unbinder so unbind can clear it.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The caller keeps this to release the bindings; until then the listeners and fields stay
        // attached.
        return unbinder;
    }

    /**
     * Overriding this lets a subclass return an InnerUnbinder subclass that also clears its own
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }
}
