/*
 * Binds eight views of the register screen into RegisterFragment: phone and code inputs, their
 * clear icons, the code button, next button, check box and agreement text. The constructor fills
 * all eight or throws; unbind nulls each field and the target, and only one unbind is allowed.
 */
package com.briberix.app.fragmentitem;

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

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view has another
    // type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.ivVerClear = Utils.findRequiredViewAsType(source, R.id.iv_ver_clear, "field 'ivVerClear'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    // Field check is bound to id rb_check, the one place where field and id names differ.
    target.check = Utils.findRequiredViewAsType(source, R.id.rb_check, "field 'check'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call reaches the exception above.
    this.target = null;

    target.etPhone = null;
    target.etVerification = null;
    target.ivPhoneClear = null;
    target.tvVerification = null;
    target.ivVerClear = null;
    target.btNext = null;
    // The check box reference is released like the others.
    target.check = null;
    target.tvAgreement = null;
  }
}
