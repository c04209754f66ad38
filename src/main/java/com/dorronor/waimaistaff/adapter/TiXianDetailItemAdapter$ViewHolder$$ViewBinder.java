/*
 * Binds a TiXianDetailItemAdapter.ViewHolder to its row view for ButterKnife. bind finds six
 * required views by id in the source, casts each one to its field's declared type and stores it.
 * It then returns an unbinder holding the target. That unbinder nulls the same six fields once and
 * then drops its reference to the target.
 */
package com.dorronor.waimaistaff.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class TiXianDetailItemAdapter$ViewHolder$$ViewBinder<T extends TiXianDetailItemAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the target it will later clear.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each id must exist in the source. findRequiredView reports a missing one using the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.tixian_status, "field 'tixianStatus'");
    target.tixianStatus = finder.castView(view, R.id.tixian_status, "field 'tixianStatus'");
    view = finder.findRequiredView(source, R.id.reject_reason, "field 'rejectReason'");
    target.rejectReason = finder.castView(view, R.id.reject_reason, "field 'rejectReason'");
    view = finder.findRequiredView(source, R.id.tixian_time, "field 'tixianTime'");
    target.tixianTime = finder.castView(view, R.id.tixian_time, "field 'tixianTime'");
    view = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.account = finder.castView(view, R.id.account, "field 'account'");
    view = finder.findRequiredView(source, R.id.account_info, "field 'accountInfo'");
    target.accountInfo = finder.castView(view, R.id.account_info, "field 'accountInfo'");
    view = finder.findRequiredView(source, R.id.tixian_money, "field 'tixianMoney'");
    target.tixianMoney = finder.castView(view, R.id.tixian_money, "field 'tixianMoney'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TiXianDetailItemAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, because the target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that clears every field bind assigned, six in all.
     */
    protected void unbind(T target) {
      target.tixianStatus = null;
      target.rejectReason = null;
      target.tixianTime = null;
      target.account = null;
      target.accountInfo = null;
      target.tixianMoney = null;
    }
  }
}
