/*
 * Binds the nine view fields of an UpdatePasswordActivity by id from a source and returns an
 * InnerUnbinder that nulls them again. No click listeners are attached here, because the activity
 * registers its own in initData, so unbind only clears fields. The unbinder holds its target until
 * the first unbind and throws on a second.
 */
package com.dorronor.waimaistaff.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;

public class UpdatePasswordActivity$$ViewBinder<T extends UpdatePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each id must be present in the source, and each found view is cast to the declared type of
    // its field.
    target.titleBack = finder.castView(finder.findRequiredView(source, R.id.title_back, "field 'titleBack'"), R.id.title_back, "field 'titleBack'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.updateUserPhone = finder.castView(finder.findRequiredView(source, R.id.update_user_phone, "field 'updateUserPhone'"), R.id.update_user_phone, "field 'updateUserPhone'");
    target.verification = finder.castView(finder.findRequiredView(source, R.id.verification, "field 'verification'"), R.id.verification, "field 'verification'");
    target.updateUserCode = finder.castView(finder.findRequiredView(source, R.id.update_user_code, "field 'updateUserCode'"), R.id.update_user_code, "field 'updateUserCode'");
    target.updateUserPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_pwd, "field 'updateUserPwd'"), R.id.update_user_pwd, "field 'updateUserPwd'");
    target.updateUserAgainPwd = finder.castView(finder.findRequiredView(source, R.id.update_user_again_pwd, "field 'updateUserAgainPwd'"), R.id.update_user_again_pwd, "field 'updateUserAgainPwd'");
    target.updateBtn = finder.castView(finder.findRequiredView(source, R.id.update_btn, "field 'updateBtn'"), R.id.update_btn, "field 'updateBtn'");
    // The view with id snackbar_content must be a CoordinatorLayout, because the snackbars on this
    // screen are anchored to this field.
    target.snackbarContent = finder.castView(finder.findRequiredView(source, R.id.snackbar_content, "field 'snackbarContent'"), R.id.snackbar_content, "field 'snackbarContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdatePasswordActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a repeated call fails rather than touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field that bind set, so the activity keeps no reference to the old views.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.updateUserPhone = null;
      target.verification = null;
      target.updateUserCode = null;
      target.updateUserPwd = null;
      target.updateUserAgainPwd = null;
      target.updateBtn = null;
      target.snackbarContent = null;
    }
  }
}
