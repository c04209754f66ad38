/*
 * Wires an AbnormalFragment's layout to its fields. bind looks up each required view in the
 * source, casts it and assigns it to the target. Clicks on the no-data and no-net panels go to the
 * fragment's onViewClicked through debounced listeners. The returned unbinder keeps those two
 * panel views, so unbind can detach their listeners before nulling every bound field.
 */
package com.dorronor.waimaistaff.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AbnormalFragment$$ViewBinder<T extends AbnormalFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.completedList = finder.castView(finder.findRequiredView(source, R.id.completed_list, "field 'completedList'"), R.id.completed_list, "field 'completedList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.completed_refresh_layout, "field 'refreshLayout'"), R.id.completed_refresh_layout, "field 'refreshLayout'");
    View view;
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData' and method 'onViewClicked'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    // Stored so that unbind can remove the click listener from this exact view.
    unbinder.noDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.no_net, "field 'noNet' and method 'onViewClicked'");
    target.noNet = finder.castView(view, R.id.no_net, "field 'noNet'");
    unbinder.noNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AbnormalFragment> implements Unbinder {
    private T target;

    View noDataView;

    View noNetView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call sets target to null, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.completedList = null;
      target.refreshLayout = null;
      // Removing the listeners drops the anonymous listeners, which hold a reference to the target
      // fragment.
      noDataView.setOnClickListener(null);
      target.noData = null;
      noNetView.setOnClickListener(null);
      target.noNet = null;
    }
  }
}
