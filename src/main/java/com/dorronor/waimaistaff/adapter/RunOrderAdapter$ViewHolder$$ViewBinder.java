/*
 * Connects each view field of a RunOrderAdapter.ViewHolder to the view with the matching id inside
 * a given source, and returns an object that later clears those fields. bind first creates the
 * unbinder, then looks up each id through the Finder and casts the view to the field's type; the
 * quoted field names appear only in the error the Finder raises when a view is missing or has the
 * wrong type. InnerUnbinder holds the same target, and its unbind nulls each field that bind set
 * and then drops its own reference, so a second unbind throws.
 */
package com.dorronor.waimaistaff.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

/**
 * T is bounded by RunOrderAdapter.ViewHolder, so one binder serves that holder and any subclass of
 * it. The holder's fields must stay non-private, because this class assigns them directly from the
 * same package.
 */
public class RunOrderAdapter$ViewHolder$$ViewBinder<T extends RunOrderAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * source is whatever the Finder searches; for the adapter it is the row view handed to the
   * ViewHolder constructor. The holder is built once per inflated row, so these lookups run only
   * when a new row is created, not on every bind.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and already references target. If a lookup throws,
    // the fields set so far stay on target and nothing is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // found view cannot be cast to the field's type; the quoted name only labels that error. Every
    // assignment below follows this same pattern.
    target.IvOrderType = finder.castView(finder.findRequiredView(source, R.id.iv_order_type, "field 'IvOrderType'"), R.id.iv_order_type, "field 'IvOrderType'");
    target.tvSendTime = finder.castView(finder.findRequiredView(source, R.id.tv_send_time, "field 'tvSendTime'"), R.id.tv_send_time, "field 'tvSendTime'");
    target.tvFright = finder.castView(finder.findRequiredView(source, R.id.tv_fright, "field 'tvFright'"), R.id.tv_fright, "field 'tvFright'");
    target.tvDistanceOne = finder.castView(finder.findRequiredView(source, R.id.tv_distance_one, "field 'tvDistanceOne'"), R.id.tv_distance_one, "field 'tvDistanceOne'");
    target.ivOrderTake = finder.castView(finder.findRequiredView(source, R.id.iv_order_take, "field 'ivOrderTake'"), R.id.iv_order_take, "field 'ivOrderTake'");
    target.tvDistanceTwo = finder.castView(finder.findRequiredView(source, R.id.tv_distance_two, "field 'tvDistanceTwo'"), R.id.tv_distance_two, "field 'tvDistanceTwo'");
    target.tvTakeName = finder.castView(finder.findRequiredView(source, R.id.tv_take_name, "field 'tvTakeName'"), R.id.tv_take_name, "field 'tvTakeName'");
    target.tvTakeAddress = finder.castView(finder.findRequiredView(source, R.id.tv_take_address, "field 'tvTakeAddress'"), R.id.tv_take_address, "field 'tvTakeAddress'");
    target.ivTakeCall = finder.castView(finder.findRequiredView(source, R.id.iv_take_call, "field 'ivTakeCall'"), R.id.iv_take_call, "field 'ivTakeCall'");
    target.tvSendName = finder.castView(finder.findRequiredView(source, R.id.tv_send_name, "field 'tvSendName'"), R.id.tv_send_name, "field 'tvSendName'");
    target.tvSendAddress = finder.castView(finder.findRequiredView(source, R.id.tv_send_address, "field 'tvSendAddress'"), R.id.tv_send_address, "field 'tvSendAddress'");
    target.ivSendCall = finder.castView(finder.findRequiredView(source, R.id.iv_send_call, "field 'ivSendCall'"), R.id.iv_send_call, "field 'ivSendCall'");
    target.tvOne = finder.castView(finder.findRequiredView(source, R.id.tv_one, "field 'tvOne'"), R.id.tv_one, "field 'tvOne'");
    target.tvTwo = finder.castView(finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo'"), R.id.tv_two, "field 'tvTwo'");
    target.llOrderStatus = finder.castView(finder.findRequiredView(source, R.id.ll_order_status, "field 'llOrderStatus'"), R.id.ll_order_status, "field 'llOrderStatus'");
    target.tvTip = finder.castView(finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    target.tvGiveup = finder.castView(finder.findRequiredView(source, R.id.tv_giveup, "field 'tvGiveup'"), R.id.tv_giveup, "field 'tvGiveup'");
    target.tvDayNum = finder.castView(finder.findRequiredView(source, R.id.tv_day_num, "field 'tvDayNum'"), R.id.tv_day_num, "field 'tvDayNum'");
    target.tvDayNumRun = finder.castView(finder.findRequiredView(source, R.id.tv_day_num_run, "field 'tvDayNumRun'"), R.id.tv_day_num_run, "field 'tvDayNumRun'");
    target.rlOrder = finder.castView(finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder'"), R.id.rl_order, "field 'rlOrder'");
    // The holder declares this field as CountdownView, so the view under this id in the layout
    // must be that library widget or the cast fails.
    target.countdownview = finder.castView(finder.findRequiredView(source, R.id.countdownview, "field 'countdownview'"), R.id.countdownview, "field 'countdownview'");
    target.rlShopOrder = finder.castView(finder.findRequiredView(source, R.id.rlshoporder, "field 'rlShopOrder'"), R.id.rlshoporder, "field 'rlShopOrder'");
    // The field ShopName is filled from the id tv_shop_name; the lookup uses only the R id, so the
    // field name and the id can differ.
    target.ShopName = finder.castView(finder.findRequiredView(source, R.id.tv_shop_name, "field 'ShopName'"), R.id.tv_shop_name, "field 'ShopName'");
    target.tvSong = finder.castView(finder.findRequiredView(source, R.id.tv_song, "field 'tvSong'"), R.id.tv_song, "field 'tvSong'");
    target.tvQu = finder.castView(finder.findRequiredView(source, R.id.tv_qu, "field 'tvQu'"), R.id.tv_qu, "field 'tvQu'");
    target.ivDaiShou = finder.castView(finder.findRequiredView(source, R.id.iv_daishou, "field 'ivDaiShou'"), R.id.iv_daishou, "field 'ivDaiShou'");
    target.ivWo = finder.castView(finder.findRequiredView(source, R.id.iv_wo, "field 'ivWo'"), R.id.iv_wo, "field 'ivWo'");
    target.llWoQu = finder.castView(finder.findRequiredView(source, R.id.ll_wo_qu, "field 'llWoQu'"), R.id.ll_wo_qu, "field 'llWoQu'");
    target.clReminders = finder.castView(finder.findRequiredView(source, R.id.cl_reminders, "field 'clReminders'"), R.id.cl_reminders, "field 'clReminders'");
    target.tvReminderTime = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_time, "field 'tvReminderTime'"), R.id.tv_reminder_time, "field 'tvReminderTime'");
    target.tvReminderCui = finder.castView(finder.findRequiredView(source, R.id.tv_reminder_cui, "field 'tvReminderCui'"), R.id.tv_reminder_cui, "field 'tvReminderCui'");
    target.tvCancle = finder.castView(finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'"), R.id.tv_cancle, "field 'tvCancle'");
    target.tvVsContent = finder.castView(finder.findRequiredView(source, R.id.tv_vsContent, "field 'tvVsContent'"), R.id.tv_vsContent, "field 'tvVsContent'");
    target.tvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
    // The returned Unbinder is the only handle that can clear these fields again.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return an InnerUnbinder subclass that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RunOrderAdapter.ViewHolder> implements Unbinder {
    /**
     * The bound holder, kept until unbind; null marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing stops the unbinder from holding on to the holder.
      target = null;
    }

    /**
     * Nulls the same fields that bind assigned, in the same order; a field added to bind must also
     * be added here. A subclass can override this to clear more fields and call it.
     */
    protected void unbind(T target) {
      target.IvOrderType = null;
      target.tvSendTime = null;
      target.tvFright = null;
      target.tvDistanceOne = null;
      target.ivOrderTake = null;
      target.tvDistanceTwo = null;
      target.tvTakeName = null;
      target.tvTakeAddress = null;
      target.ivTakeCall = null;
      target.tvSendName = null;
      target.tvSendAddress = null;
      target.ivSendCall = null;
      target.tvOne = null;
      target.tvTwo = null;
      target.llOrderStatus = null;
      target.tvTip = null;
      target.tvGiveup = null;
      target.tvDayNum = null;
      target.tvDayNumRun = null;
      target.rlOrder = null;
      target.countdownview = null;
      target.rlShopOrder = null;
      target.ShopName = null;
      target.tvSong = null;
      target.tvQu = null;
      target.ivDaiShou = null;
      target.ivWo = null;
      target.llWoQu = null;
      target.clReminders = null;
      target.tvReminderTime = null;
      target.tvReminderCui = null;
      target.tvCancle = null;
      target.tvVsContent = null;
      target.tvDesc = null;
    }
  }
}
