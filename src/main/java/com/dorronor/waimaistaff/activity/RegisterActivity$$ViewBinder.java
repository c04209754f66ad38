/*
 * Binds each view field of a RegisterActivity by resource id, then returns an object that clears
 * those same fields. For every field, bind looks the view up in source through the Finder and
 * casts it to the field's type. createUnbinder is the hook that makes the returned unbinder, and
 * InnerUnbinder holds the target until unbind is called once. The field list in
 * InnerUnbinder.unbind has to match the one in bind, so that every reference set here is released
 * there.
 */
package com.dorronor.waimaistaff.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id and then casts it into the matching field of target.
   * The quoted text names the field so that a missing or mistyped view can be traced to its field.
   * The steps are independent of each other, and the order follows the field declarations.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception instead of returning null when the id is absent
    // from source. Every field assigned below is therefore non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.register_user_name, "field 'userNameEt'");
    target.userNameEt = finder.castView(view, R.id.register_user_name, "field 'userNameEt'");
    view = finder.findRequiredView(source, R.id.register_user_phone, "field 'userPhoneEt'");
    target.userPhoneEt = finder.castView(view, R.id.register_user_phone, "field 'userPhoneEt'");
    view = finder.findRequiredView(source, R.id.verification, "field 'verificationTv'");
    target.verificationTv = finder.castView(view, R.id.verification, "field 'verificationTv'");
    view = finder.findRequiredView(source, R.id.login_user_code, "field 'userCodeEt'");
    target.userCodeEt = finder.castView(view, R.id.login_user_code, "field 'userCodeEt'");
    view = finder.findRequiredView(source, R.id.login_user_pwd, "field 'userPwdEt'");
    target.userPwdEt = finder.castView(view, R.id.login_user_pwd, "field 'userPwdEt'");
    view = finder.findRequiredView(source, R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    target.userAgainPwdEt = finder.castView(view, R.id.login_user_again_pwd, "field 'userAgainPwdEt'");
    view = finder.findRequiredView(source, R.id.choose_skill, "field 'chooseSkill'");
    target.chooseSkill = finder.castView(view, R.id.choose_skill, "field 'chooseSkill'");
    view = finder.findRequiredView(source, R.id.skill_grid, "field 'skillGv'");
    target.skillGv = finder.castView(view, R.id.skill_grid, "field 'skillGv'");
    view = finder.findRequiredView(source, R.id.skill, "field 'skill'");
    target.skill = finder.castView(view, R.id.skill, "field 'skill'");
    view = finder.findRequiredView(source, R.id.check, "field 'checkCb'");
    target.checkCb = finder.castView(view, R.id.check, "field 'checkCb'");
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreementTv'");
    target.agreementTv = finder.castView(view, R.id.agreement, "field 'agreementTv'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.tv_chooseCity, "field 'tvChooseCity'");
    target.tvChooseCity = finder.castView(view, R.id.tv_chooseCity, "field 'tvChooseCity'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass binder can return its own InnerUnbinder that clears
   * extra fields. Its result is what bind hands back to the caller.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps a reference to the bound activity only until unbind runs, and nulls that reference
   * afterwards.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call is rejected rather than silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference here both marks the bindings as cleared and keeps the activity from
      // being held by this object.
      target = null;
    }

    /**
     * This must name every field that bind assigns; a field missing here would keep its view
     * referenced after unbinding.
     */
    protected void unbind(T target) {
      target.titleBack = null;
      target.titleName = null;
      target.userNameEt = null;
      target.userPhoneEt = null;
      target.verificationTv = null;
      target.userCodeEt = null;
      target.userPwdEt = null;
      target.userAgainPwdEt = null;
      target.chooseSkill = null;
      target.skillGv = null;
      target.skill = null;
      target.checkCb = null;
      target.agreementTv = null;
      target.registerBtn = null;
      target.tvChooseCity = null;
    }
  }
}
