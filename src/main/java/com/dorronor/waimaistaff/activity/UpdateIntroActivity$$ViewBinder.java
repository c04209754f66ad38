/*
 * Binds UpdateIntroActivity's title views, intro text field and confirm button, and returns an
 * Unbinder that reverses the binding. Each view is found by id in the source, cast to its field
 * type and assigned on the target. The back and confirm views also get a debouncing click listener
 * that calls target.onClick. Only those two clickable views are kept on the unbinder, because
 * their listeners are the ones that must be cleared.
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

public class UpdateIntroActivity$$ViewBinder<T extends UpdateIntroActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // A plain lookup with no listener attached, so on unbind this field only needs to be nulled.
    target.intro = finder.castView(finder.findRequiredView(source, R.id.intro, "field 'intro'"), R.id.intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.confirm_update, "field 'confirmUpdate' and method 'onClick'");
    target.confirmUpdate = finder.castView(view, R.id.confirm_update, "field 'confirmUpdate'");
    unbinder.confirmUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends UpdateIntroActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View confirmUpdateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.intro = null;
      confirmUpdateView.setOnClickListener(null);
      target.confirmUpdate = null;
    }
  }
}
