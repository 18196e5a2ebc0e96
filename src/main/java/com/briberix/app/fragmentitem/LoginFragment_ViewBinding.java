/*
 * Binds the login screen's six views into LoginFragment's fields and releases them again. The
 * constructor must run before the fragment touches any of these fields; unbind nulls them and the
 * target, after which they must not be used, and a second unbind throws.
 */
package com.briberix.app.fragmentitem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what the already-cleared check reads.
   */
  private LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is absent or of the wrong view type, so no field is left
    // null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.btLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'btLogin'", Button.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.ivPassClear = Utils.findRequiredViewAsType(source, R.id.iv_pass_clear, "field 'ivPassClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first so the fragment is no longer held by this binder.
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.tvForget = null;
    target.btLogin = null;
    target.ivPhoneClear = null;
    target.ivPassClear = null;
  }
}
