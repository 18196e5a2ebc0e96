/*
 * Connects the views of PersonalLoginActivity to its fields and later clears them. The constructor
 * looks up each view id under the given root and assigns it, and unbind sets the same six fields
 * back to null.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalLoginActivity_ViewBinding implements Unbinder {
  private PersonalLoginActivity target;

  @UiThread
  public PersonalLoginActivity_ViewBinding(PersonalLoginActivity target) {
    // The one-argument form uses the window's decor view as the root, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalLoginActivity_ViewBinding(PersonalLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or is a different
    // widget type, so layout edits must keep these ids and classes.
    target.mLogin_btn = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_btn, "field 'mLogin_btn'", Button.class);
    target.mForgotPsaaword_tv = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_forget_password, "field 'mForgotPsaaword_tv'", TextView.class);
    target.mPhone_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_account_et, "field 'mPhone_et'", EditText.class);
    target.mPassword_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_password_et, "field 'mPassword_et'", EditText.class);
    target.mCb_pswRemember = Utils.findRequiredViewAsType(source, R.id.psw_checkbox, "field 'mCb_pswRemember'", CheckBox.class);
    target.mIv_pswView = Utils.findRequiredViewAsType(source, R.id.psw_view_iv, "field 'mIv_pswView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalLoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogin_btn = null;
    target.mForgotPsaaword_tv = null;
    target.mPhone_et = null;
    target.mPassword_et = null;
    target.mCb_pswRemember = null;
    target.mIv_pswView = null;
  }
}
