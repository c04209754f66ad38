/*
 * Connects the order-count fragment's six view fields to the views in an inflated layout. It also
 * returns an unbinder that clears those fields again. bind looks up each id in the source, casts
 * the view to the field's type and assigns it. The returned InnerUnbinder keeps the fragment and,
 * on unbind, sets the same six fields back to null.
 */
package com.dorronor.waimaistaff.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class OrderCountFragment$$ViewBinder<T extends com.dorronor.waimaistaff.fragment.OrderCountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, and the quoted field name goes into
    // that error; castView then casts the view to the field's declared type, here LineChart.
    target.mLineChart = finder.castView(finder.findRequiredView(source, R.id.line_chart_week, "field 'mLineChart'"), R.id.line_chart_week, "field 'mLineChart'");
    target.mLineCharMonth = finder.castView(finder.findRequiredView(source, R.id.line_chart_month, "field 'mLineCharMonth'"), R.id.line_chart_month, "field 'mLineCharMonth'");
    target.tvTodayOrder = finder.castView(finder.findRequiredView(source, R.id.tv_today_order, "field 'tvTodayOrder'"), R.id.tv_today_order, "field 'tvTodayOrder'");
    target.tvMonthOrder = finder.castView(finder.findRequiredView(source, R.id.tv_month_order, "field 'tvMonthOrder'"), R.id.tv_month_order, "field 'tvMonthOrder'");
    target.tvWeekOrder = finder.castView(finder.findRequiredView(source, R.id.tv_week_order, "field 'tvWeekOrder'"), R.id.tv_week_order, "field 'tvWeekOrder'");
    target.tvTotalOrder = finder.castView(finder.findRequiredView(source, R.id.tv_total_order, "field 'tvTotalOrder'"), R.id.tv_total_order, "field 'tvTotalOrder'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaistaff.fragment.OrderCountFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws, so each unbinder clears the fields only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference stops the unbinder from holding the fragment after its views are
      // released.
      target = null;
    }

    protected void unbind(T target) {
      target.mLineChart = null;
      target.mLineCharMonth = null;
      target.tvTodayOrder = null;
      target.tvMonthOrder = null;
      target.tvWeekOrder = null;
      target.tvTotalOrder = null;
    }
  }
}
