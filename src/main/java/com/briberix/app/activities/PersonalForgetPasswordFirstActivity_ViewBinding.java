/*
 * Binds the views of a PersonalForgetPasswordFirstActivity's layout to its fields, among them the
 * phone and verification inputs with their clear icons, and nulls them in unbind. target holds the
 * activity only until unbind, which throws on a second call.
 */
package com.briberix.app.activities;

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

public class PersonalForgetPasswordFirstActivity_ViewBinding implements Unbinder {
  private PersonalForgetPasswordFirstActivity target;

  @UiThread
  public PersonalForgetPasswordFirstActivity_ViewBinding(PersonalForgetPasswordFirstActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalForgetPasswordFirstActivity_ViewBinding(PersonalForgetPasswordFirstActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    // etPhone and etVerification must be EditText or a subclass, or the lookup throws with the
    // field name.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", EditText.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    // tvVerification is cast to TextView only, so the layout may hold any TextView subclass under
    // tv_verification.
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.tv_verification, "field 'tvVerification'", TextView.class);
    target.ivVerClear = Utils.findRequiredViewAsType(source, R.id.iv_ver_clear, "field 'ivVerClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalForgetPasswordFirstActivity target = this.target;
    // A repeated unbind fails here, before any field is written.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.btNext = null;
    target.etPhone = null;
    target.etVerification = null;
    target.ivPhoneClear = null;
    target.tvVerification = null;
    target.ivVerClear = null;
  }
}
