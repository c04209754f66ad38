/*
 * Binds WhatSpeechActivity's title back button, title text, WebView and progress bar from the
 * layout, and routes clicks on the back button to target.onClick(). bind() looks up each view in
 * source, casts it into the activity's field and returns an InnerUnbinder. The unbinder later
 * nulls those fields and detaches the click listener, and it may run only once.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class WhatSpeechActivity$$ViewBinder<T extends com.dorronor.waimaistaff.activity.WhatSpeechActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view's type does not
    // match the field. The quoted strings only label those errors.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    // Kept separately from target.titleBack so that unbind can still remove the listener from this
    // view after the field is nulled.
    unbinder.titleBackView = view;
    // The debouncing listener collapses taps that arrive in quick succession into a single onClick
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.web, "field 'webView'"), R.id.web, "field 'webView'");
    target.Progress = finder.castView(finder.findRequiredView(source, R.id.Progress, "field 'Progress'"), R.id.Progress, "field 'Progress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaistaff.activity.WhatSpeechActivity> implements Unbinder {
    View titleBackView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag, so a second unbind throws instead of running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.webView = null;
      target.Progress = null;
    }
  }
}
