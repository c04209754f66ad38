/*
 * Connects the activity's views to its fields and its click handling. bind finds each required
 * view in source by id and casts it into the matching field of target. For the three clickable
 * views it also keeps the view on the returned unbinder and attaches a listener that forwards to
 * target.onClick. The unbinder later undoes this by detaching those listeners and nulling every
 * bound field, and it can be used only once.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class WaimaiLookPathActivityGMS$$ViewBinder<T extends com.dorronor.waimaistaff.activity.WaimaiLookPathActivityGMS> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as it is
    // found; createUnbinder lets a subclass supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names both the field and the click method, so an error raised for a
    // missing title_back view says what needed it.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no click listener, so they are cast straight into their fields and not kept
    // on the unbinder.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.moneyLabel = finder.castView(finder.findRequiredView(source, R.id.money_label, "field 'moneyLabel'"), R.id.money_label, "field 'moneyLabel'");
    target.orderMoney = finder.castView(finder.findRequiredView(source, R.id.order_money, "field 'orderMoney'"), R.id.order_money, "field 'orderMoney'");
    target.moneyLayout = finder.castView(finder.findRequiredView(source, R.id.money_layout, "field 'moneyLayout'"), R.id.money_layout, "field 'moneyLayout'");
    view = finder.findRequiredView(source, R.id.receiving, "field 'receiving' and method 'onClick'");
    target.receiving = finder.castView(view, R.id.receiving, "field 'receiving'");
    unbinder.receivingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onClick'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    unbinder.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target and the three clickable views so that unbind can clear their listeners even
   * after the fields are nulled.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaistaff.activity.WaimaiLookPathActivityGMS> implements Unbinder {
    private T target;

    View titleBackView;

    View receivingView;

    View titleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views rather than through target fields, which are
     * nulled in the same pass.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.moneyLabel = null;
      target.orderMoney = null;
      target.moneyLayout = null;
      receivingView.setOnClickListener(null);
      target.receiving = null;
      titleRightView.setOnClickListener(null);
      target.titleRight = null;
    }
  }
}
