/*
 * Binds the six chart and money views of IncomeCountFragment from its layout into the fragment's
 * fields, and returns an unbinder that sets those fields back to null. bind looks up each id with
 * findRequiredView and then casts the view to the field's type. The quoted field name goes along
 * with each lookup, so that a failure can name the field. The unbinder holds the fragment until
 * unbind runs once. After that it drops the reference, so a second call throws.
 */
package com.dorronor.waimaistaff.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.LineChart;
import com.dorronor.waimaistaff.R;

public class IncomeCountFragment$$ViewBinder<T extends IncomeCountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that it can be returned once every field is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.line_chart_week, "field 'mLineChart'");
    target.mLineChart = finder.castView(view, R.id.line_chart_week, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.line_chart_month, "field 'mLineChartMonth'");
    target.mLineChartMonth = finder.castView(view, R.id.line_chart_month, "field 'mLineChartMonth'");
    view = finder.findRequiredView(source, R.id.income_today_money, "field 'incomeTodayMoney'");
    target.incomeTodayMoney = finder.castView(view, R.id.income_today_money, "field 'incomeTodayMoney'");
    view = finder.findRequiredView(source, R.id.income_month_money, "field 'incomeMonthMoney'");
    target.incomeMonthMoney = finder.castView(view, R.id.income_month_money, "field 'incomeMonthMoney'");
    view = finder.findRequiredView(source, R.id.income_week_money, "field 'incomeWeekMoney'");
    target.incomeWeekMoney = finder.castView(view, R.id.income_week_money, "field 'incomeWeekMoney'");
    view = finder.findRequiredView(source, R.id.income_total_money, "field 'incomeTotalMoney'");
    target.incomeTotalMoney = finder.castView(view, R.id.income_total_money, "field 'incomeTotalMoney'");
    return unbinder;
  }

  /**
   * This is protected so that a subclass binder can return its own InnerUnbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends IncomeCountFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is null only after a completed unbind, so this turns a repeated unbind into an
      // error instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This sets to null exactly the six fields that bind assigned, so the fragment no longer holds
     * views from a destroyed layout.
     */
    protected void unbind(T target) {
      target.mLineChart = null;
      target.mLineChartMonth = null;
      target.incomeTodayMoney = null;
      target.incomeMonthMoney = null;
      target.incomeWeekMoney = null;
      target.incomeTotalMoney = null;
    }
  }
}
