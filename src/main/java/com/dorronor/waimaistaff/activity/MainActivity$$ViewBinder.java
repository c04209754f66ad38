/*
 * Binds each view field of a MainActivity to the view with the matching id, and returns an object
 * that clears those same fields later. bind looks up every id through the Finder on the given
 * source, casts the view to the field's declared type, and stores it on the target. createUnbinder
 * supplies the object that bind returns. InnerUnbinder holds the target until unbind is called,
 * then nulls every bound field and drops its reference, so a second unbind call fails.
 */
package com.dorronor.waimaistaff.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

/**
 * T is bounded by MainActivity so the package-private view fields of the activity can be assigned
 * directly.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it only reaches the caller if every required
    // view below is found; findRequiredView fails on an absent id.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Scratch variable reused for every lookup; the quoted field name passed with each id only
    // labels error messages.
    View view;
    view = finder.findRequiredView(source, R.id.tv_history_order, "field 'tvHistoryOrder'");
    target.tvHistoryOrder = finder.castView(view, R.id.tv_history_order, "field 'tvHistoryOrder'");
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mainToolbar'");
    target.mainToolbar = finder.castView(view, R.id.main_toolbar, "field 'mainToolbar'");
    // The bottom lines are declared as plain View, so they are stored without the castView step;
    // the same holds for bottomLine2 and bottomLine3.
    view = finder.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.bottomLine1 = view;
    view = finder.findRequiredView(source, R.id.wait_receiving, "field 'waitReceiving'");
    target.waitReceiving = finder.castView(view, R.id.wait_receiving, "field 'waitReceiving'");
    view = finder.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.bottomLine2 = view;
    view = finder.findRequiredView(source, R.id.pending_layout, "field 'pendingLayout'");
    target.pendingLayout = finder.castView(view, R.id.pending_layout, "field 'pendingLayout'");
    view = finder.findRequiredView(source, R.id.bottom_line3, "field 'bottomLine3'");
    target.bottomLine3 = view;
    view = finder.findRequiredView(source, R.id.complete_layout, "field 'completeLayout'");
    target.completeLayout = finder.castView(view, R.id.complete_layout, "field 'completeLayout'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    target.mainDrawerlayout = finder.castView(view, R.id.main_drawerlayout, "field 'mainDrawerlayout'");
    view = finder.findRequiredView(source, R.id.receiving_text, "field 'receivingText'");
    target.receivingText = finder.castView(view, R.id.receiving_text, "field 'receivingText'");
    view = finder.findRequiredView(source, R.id.pending_text, "field 'pendingText'");
    target.pendingText = finder.castView(view, R.id.pending_text, "field 'pendingText'");
    view = finder.findRequiredView(source, R.id.complete_text, "field 'completeText'");
    target.completeText = finder.castView(view, R.id.complete_text, "field 'completeText'");
    view = finder.findRequiredView(source, R.id.manager_list, "field 'managerList'");
    target.managerList = finder.castView(view, R.id.manager_list, "field 'managerList'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_layout, "field 'userLayout'");
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    // The id is_verify feeds the field goVerify; id and field names differ, so renaming either in
    // the layout or the activity must keep this pair in step.
    view = finder.findRequiredView(source, R.id.is_verify, "field 'goVerify'");
    target.goVerify = finder.castView(view, R.id.is_verify, "field 'goVerify'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.ll_receiving, "field 'llReceiving'");
    target.llReceiving = finder.castView(view, R.id.ll_receiving, "field 'llReceiving'");
    view = finder.findRequiredView(source, R.id.ll_pending, "field 'llPending'");
    target.llPending = finder.castView(view, R.id.ll_pending, "field 'llPending'");
    view = finder.findRequiredView(source, R.id.ll_complete, "field 'llComplete'");
    target.llComplete = finder.castView(view, R.id.ll_complete, "field 'llComplete'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder, for example one that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * The only state; null means the bindings were already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws IllegalStateException rather than nulling
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the fields so this unbinder no longer holds the activity.
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, in the same order; a field added to bind has to
     * be added here too, or it keeps its view after unbinding.
     */
    protected void unbind(T target) {
      target.tvHistoryOrder = null;
      target.mainToolbar = null;
      target.bottomLine1 = null;
      target.waitReceiving = null;
      target.bottomLine2 = null;
      target.pendingLayout = null;
      target.bottomLine3 = null;
      target.completeLayout = null;
      target.mainViewpager = null;
      target.mainDrawerlayout = null;
      target.receivingText = null;
      target.pendingText = null;
      target.completeText = null;
      target.managerList = null;
      target.head = null;
      target.userPhone = null;
      target.userName = null;
      target.userLayout = null;
      target.noNet = null;
      target.goVerify = null;
      target.tv_type = null;
      target.llReceiving = null;
      target.llPending = null;
      target.llComplete = null;
    }
  }
}
