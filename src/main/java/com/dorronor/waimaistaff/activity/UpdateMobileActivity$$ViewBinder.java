/*
 * Binds UpdateMobileActivity's title, current-number label, phone and code fields, send-code label
 * and submit button, and returns an Unbinder. Each view is located by id in the source, cast to
 * the declared field type and written to the target. The back, send-code and submit views also get
 * a debouncing listener that forwards to target.onClick. Those three views are kept on the
 * unbinder so unbind can detach their listeners before nulling every field.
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

public class UpdateMobileActivity$$ViewBinder<T extends UpdateMobileActivity> implements ViewBinder<T> {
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
    target.currentMobile = finder.castView(finder.findRequiredView(source, R.id.current_mobile, "field 'currentMobile'"), R.id.current_mobile, "field 'currentMobile'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'"), R.id.update_user_phone, "field 'updateUserPhone'");
    // The send-code view is bound both as a field and as a click source. The activity toggles its
    // enabled state, and while it is disabled Android delivers no clicks to it.
    view = finder.findRequiredView(source, R.id.verification, "field 'verification' and method 'onClick'");
    target.verification = finder.castView(view, R.id.verification, "field 'verification'");
    unbinder.verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateUserCode = finder.castView(finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'"), R.id.update_user_code, "field 'updateUserCode'");
    // The submit view; its click sends the entered code and the new number.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClick'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    unbinder.registerBtnView = view;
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

  protected static class InnerUnbinder<T extends UpdateMobileActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View verificationView;

    View registerBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a repeat call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the listeners first stops later clicks from calling onClick on a target whose
     * fields are now null.
     */
    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.currentMobile = null;
      target.updateUserPhone = null;
      verificationView.setOnClickListener(null);
      target.verification = null;
      target.updateUserCode = null;
      registerBtnView.setOnClickListener(null);
      target.registerBtn = null;
    }
  }
}
