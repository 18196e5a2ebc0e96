/*
 * Binds the eight annotated views of PersonalRegisterActivity by resource id and clears them again
 * on unbind.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalRegisterActivity_ViewBinding implements Unbinder {
  private PersonalRegisterActivity target;

  @UiThread
  public PersonalRegisterActivity_ViewBinding(PersonalRegisterActivity target) {
    // Looks the views up under the activity window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalRegisterActivity_ViewBinding(PersonalRegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used in that error message.
    target.mNext_btn = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_next_btn, "field 'mNext_btn'", Button.class);
    target.mAccount_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_account_et, "field 'mAccount_et'", EditText.class);
    target.mVerificate_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_verificate_et, "field 'mVerificate_et'", EditText.class);
    target.mPassword_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_password_et, "field 'mPassword_et'", EditText.class);
    target.mPasswordAgain_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_password_again_et, "field 'mPasswordAgain_et'", EditText.class);
    target.mUserName_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_username_et, "field 'mUserName_et'", EditText.class);
    target.mGetVerificate_tv = Utils.findRequiredViewAsType(source, R.id.cf_personal_register_verificate_tv, "field 'mGetVerificate_tv'", TextView.class);
    target.userProtocol_tv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocol_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalRegisterActivity target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNext_btn = null;
    target.mAccount_et = null;
    target.mVerificate_et = null;
    target.mPassword_et = null;
    target.mPasswordAgain_et = null;
    target.mUserName_et = null;
    target.mGetVerificate_tv = null;
    target.userProtocol_tv = null;
  }
}
