/*
 * Butter Knife binding for the one-page password reset screen: it finds the submit button, the
 * phone, code and two password inputs, and the countdown label by id and assigns them to the
 * activity's fields. unbind nulls them so the views are not kept after teardown.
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

public class PersonalForgetPasswordActivity_ViewBinding implements Unbinder {
  private PersonalForgetPasswordActivity target;

  @UiThread
  public PersonalForgetPasswordActivity_ViewBinding(
          PersonalForgetPasswordActivity target) {
    // Binding to the decor view searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalForgetPasswordActivity_ViewBinding(PersonalForgetPasswordActivity target,
                                                    View source) {
    this.target = target;

    // The description string names the field in Butter Knife's error message when a required view
    // is missing or has the wrong type.
    target.mModifyPassword_btn = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_next_btn, "field 'mModifyPassword_btn'", Button.class);
    target.mPhone_et = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_account_et, "field 'mPhone_et'", EditText.class);
    target.mVerificate_et = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_verificate_et, "field 'mVerificate_et'", EditText.class);
    target.mPassword_et = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_password_et, "field 'mPassword_et'", EditText.class);
    target.mPasswordAgain_et = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_password_again_et, "field 'mPasswordAgain_et'", EditText.class);
    target.mGetVerificate_tv = Utils.findRequiredViewAsType(source, R.id.cf_forget_psd_verificate_tv, "field 'mGetVerificate_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalForgetPasswordActivity target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here; a new binding needs lines in both
    // places.
    target.mModifyPassword_btn = null;
    target.mPhone_et = null;
    target.mVerificate_et = null;
    target.mPassword_et = null;
    target.mPasswordAgain_et = null;
    target.mGetVerificate_tv = null;
  }
}
