/*
 * Binds the login screen's eight views into the activity. Clicks on the password-visibility icon,
 * the login button, and the forgot-password and enter texts go to onViewClicked through debouncing
 * listeners. bind saves those four clicked views on the unbinder. unbind detaches each listener
 * and nulls all eight fields, and it may run only once. Every lookup uses findRequiredView, so a
 * layout lacking any of these ids fails during bind.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.widget.ClearEditText;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // cetPhone is cast to ClearEditText, and castView fails if the view with this id has a
    // different type.
    view = finder.findRequiredView(source, R.id.cet_phone, "field 'cetPhone'");
    target.cetPhone = finder.castView(view, R.id.cet_phone, "field 'cetPhone'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.cet_passwd, "field 'cetPasswd'");
    target.cetPasswd = finder.castView(view, R.id.cet_passwd, "field 'cetPasswd'");
    view = finder.findRequiredView(source, R.id.iv_express, "field 'ivExpress' and method 'onViewClicked'");
    target.ivExpress = finder.castView(view, R.id.iv_express, "field 'ivExpress'");
    // Stored so that unbind can clear this listener; the same pattern repeats for each clickable
    // view below.
    unbinder.ivExpressView = view;
    // Each of the four listeners forwards the clicked view, so onViewClicked tells them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPasswd and rlPhone are bound as plain fields with no listener.
    view = finder.findRequiredView(source, R.id.rl_passwd, "field 'rlPasswd'");
    target.rlPasswd = finder.castView(view, R.id.rl_passwd, "field 'rlPasswd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    unbinder.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClicked'");
    target.tvForgetPwd = finder.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'");
    unbinder.tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enter, "field 'tvEnter' and method 'onViewClicked'");
    target.tvEnter = finder.castView(view, R.id.tv_enter, "field 'tvEnter'");
    unbinder.tvEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the activity until unbind runs, plus the four views whose listeners must be removed.
   */
  protected static class InnerUnbinder<T extends NewLoginActivity> implements Unbinder {
    private T target;

    View ivExpressView;

    View btnLoginView;

    View tvForgetPwdView;

    View tvEnterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Each clickable view's listener is removed along with its field, so a later click cannot
     * reach the cleared activity.
     */
    protected void unbind(T target) {
      target.cetPhone = null;
      target.rlPhone = null;
      target.cetPasswd = null;
      ivExpressView.setOnClickListener(null);
      target.ivExpress = null;
      target.rlPasswd = null;
      btnLoginView.setOnClickListener(null);
      target.btnLogin = null;
      tvForgetPwdView.setOnClickListener(null);
      target.tvForgetPwd = null;
      tvEnterView.setOnClickListener(null);
      target.tvEnter = null;
    }
  }
}
