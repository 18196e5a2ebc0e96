/*
 * Binds six views of RegisterSecondActivity. These are a back icon, two clear icons, a next
 * button, a password field and a name field. The constructor assigns each view by id into the
 * activity's fields, and unbind nulls them all again. The constructors expect the main thread and
 * an inflated layout, and unbind may be called once.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class RegisterSecondActivity_ViewBinding implements Unbinder {
  private RegisterSecondActivity target;

  @UiThread
  public RegisterSecondActivity_ViewBinding(RegisterSecondActivity target) {
    // Uses the window's decor view as root, so this constructor has to come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSecondActivity_ViewBinding(RegisterSecondActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // The two clear icons are both plain ImageViews, so swapping their ids would still bind; the
    // lookup checks only the id and the class.
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.ivNameClear = Utils.findRequiredViewAsType(source, R.id.iv_name_clear, "field 'ivNameClear'", ImageView.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The last lookup runs only if all five before it succeeded, because each failure throws at
    // once.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSecondActivity target = this.target;
    // Detects a binding that is already cleared; target becomes null on the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ivPhoneClear = null;
    target.ivNameClear = null;
    target.btNext = null;
    target.etPassword = null;
    target.etName = null;
  }
}
