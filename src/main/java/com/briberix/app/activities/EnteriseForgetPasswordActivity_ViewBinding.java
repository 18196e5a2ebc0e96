/*
 * Fills the forgot-password activity's six view fields from a view tree and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup is required and typed, so
 * a missing id or a view of the wrong class fails while binding rather than on first use. unbind
 * nulls every field and may be called once.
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

public class EnteriseForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, and serves as the marker that bindings are still live.
   */
  private EnteriseForgetPasswordActivity target;

  @UiThread
  public EnteriseForgetPasswordActivity_ViewBinding(EnteriseForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnteriseForgetPasswordActivity_ViewBinding(EnteriseForgetPasswordActivity target,
      View source) {
    this.target = target;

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
    EnteriseForgetPasswordActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModifyPassword_btn = null;
    target.mPhone_et = null;
    target.mVerificate_et = null;
    target.mPassword_et = null;
    target.mPasswordAgain_et = null;
    target.mGetVerificate_tv = null;
  }
}
