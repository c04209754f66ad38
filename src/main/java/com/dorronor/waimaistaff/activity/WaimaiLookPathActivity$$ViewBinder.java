/*
 * Connects WaimaiLookPathActivity's layout views to its fields and sends clicks on the back,
 * location and go views to the activity's onClick. bind looks up each view by id, assigns the
 * field-backed ones to the target, and attaches debounced click listeners. It also records the
 * clickable views in an InnerUnbinder. That unbinder later detaches those listeners and nulls the
 * fields, and it may be used only once.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class WaimaiLookPathActivity$$ViewBinder<T extends WaimaiLookPathActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field and method if the layout lacks
    // this id, so a layout change surfaces at bind time.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.iv_back, "field 'titleBack'");
    // Kept so unbind can clear this view's listener, because the field alone may be nulled first.
    unbinder.ivBackView = view;
    // The debouncing listener drops a repeat click until its reset runs, so a double tap does not
    // call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_adder, "field 'tvAdder'");
    target.tvAdder = finder.castView(view, R.id.tv_adder, "field 'tvAdder'");
    // This view has no field on the activity and is bound only for its click.
    view = finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    unbinder.ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_go, "method 'onClick'");
    unbinder.ivGoView = view;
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
   * Holds the target and the three click views so unbind can undo exactly what bind attached.
   */
  protected static class InnerUnbinder<T extends WaimaiLookPathActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivLocationView;

    View ivGoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind, so a second call fails instead of touching views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared on the stored views rather than through target fields, which are set
     * to null in this same pass.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.titleBack = null;
      target.tvShopName = null;
      target.tvAdder = null;
      ivLocationView.setOnClickListener(null);
      ivGoView.setOnClickListener(null);
    }
  }
}
