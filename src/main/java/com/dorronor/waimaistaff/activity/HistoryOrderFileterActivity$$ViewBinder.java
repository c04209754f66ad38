/*
 * Binds the filter screen's views to the matching fields of a HistoryOrderFileterActivity and
 * routes eight of them to its single onViewClicked handler, switching on view id. bind looks up
 * each view in the source, assigns it to the target, and for clickable views records the view in
 * an InnerUnbinder and attaches a debounced click listener. The returned unbinder clears the same
 * fields and listeners once.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class HistoryOrderFileterActivity$$ViewBinder<T extends HistoryOrderFileterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // any of these ids stops binding at that view.
    target.imageView = finder.castView(finder.findRequiredView(source, R.id.imageView, "field 'imageView'"), R.id.imageView, "field 'imageView'");
    View view;
    // The one View instance is used for the typed field, for the unbinder's reference and as the
    // listener host, so unbind can remove the listener from the exact view that received it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous click is still
    // being processed, then forwards to onViewClicked, which tells the buttons apart by getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTitle and etSearchOrderNum get no listener, so the unbinder keeps no view reference for
    // them.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.etSearchOrderNum = finder.castView(finder.findRequiredView(source, R.id.et_search_order_num, "field 'etSearchOrderNum'"), R.id.et_search_order_num, "field 'etSearchOrderNum'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    unbinder.ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    unbinder.tvWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    unbinder.tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    unbinder.tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    unbinder.tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
    target.tvReset = finder.castView(view, R.id.tv_reset, "field 'tvReset'");
    unbinder.tvResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The caller keeps this to release the bindings, normally when the target is destroyed.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind and one reference per clickable view, which is needed to detach
   * its listener.
   */
  protected static class InnerUnbinder<T extends HistoryOrderFileterActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View ivSearchView;

    View tvWeekView;

    View tvMonthView;

    View tvStartTimeView;

    View tvEndTimeView;

    View tvResetView;

    View tvConfirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final wrapper that enforces single use: a second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed through the stored view before the target field is nulled, so the
     * views no longer hold the anonymous listeners that reference the target.
     */
    protected void unbind(T target) {
      target.imageView = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      target.etSearchOrderNum = null;
      ivSearchView.setOnClickListener(null);
      target.ivSearch = null;
      tvWeekView.setOnClickListener(null);
      target.tvWeek = null;
      tvMonthView.setOnClickListener(null);
      target.tvMonth = null;
      tvStartTimeView.setOnClickListener(null);
      target.tvStartTime = null;
      tvEndTimeView.setOnClickListener(null);
      target.tvEndTime = null;
      tvResetView.setOnClickListener(null);
      target.tvReset = null;
      tvConfirmView.setOnClickListener(null);
      target.tvConfirm = null;
    }
  }
}
