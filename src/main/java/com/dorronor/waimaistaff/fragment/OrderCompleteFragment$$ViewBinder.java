/*
 * Connects OrderCompleteFragment's fields to the views of an inflated layout and sends clicks on
 * two of them to its onViewClicked method. bind finds each required view by id, casts it, stores
 * it on the target and returns an InnerUnbinder. The unbinder keeps the two clickable views so
 * that unbind can later remove their listeners and clear the target's fields. A second unbind
 * throws, because the first one drops the target reference.
 */
package com.dorronor.waimaistaff.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class OrderCompleteFragment$$ViewBinder<T extends com.dorronor.waimaistaff.fragment.OrderCompleteFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so that the clickable views can be recorded on it as they are
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.waitReceivingList = finder.castView(finder.findRequiredView(source, R.id.wait_receiving_list, "field 'waitReceivingList'"), R.id.wait_receiving_list, "field 'waitReceivingList'");
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    // Kept apart from target.noData so that unbind can still remove the listener after clearing
    // the field.
    unbinder.noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    unbinder.noNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaistaff.fragment.OrderCompleteFragment> implements Unbinder {
    private T target;

    View noDataView;

    View noNetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is set to null below, and that null is what marks the bindings as already
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored here, because the matching target fields are
     * being set to null.
     */
    protected void unbind(T target) {
      target.waitReceivingList = null;
      noDataView.setOnClickListener(null);
      target.noData = null;
      noNetView.setOnClickListener(null);
      target.noNet = null;
      target.refreshLayout = null;
    }
  }
}
