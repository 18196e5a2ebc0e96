/*
 * Binds the views of RegisterEntInfoActivity to its fields. These are a next button, a back icon,
 * and two edit fields, each with a clear icon. The constructor looks up each view by id under a
 * root view, and unbind nulls the same six fields. A binding is unbound once, and the constructors
 * run on the main thread after setContentView.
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

public class RegisterEntInfoActivity_ViewBinding implements Unbinder {
  private RegisterEntInfoActivity target;

  @UiThread
  public RegisterEntInfoActivity_ViewBinding(RegisterEntInfoActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterEntInfoActivity_ViewBinding(RegisterEntInfoActivity target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException, naming the field, if its id is absent or its
    // class does not match. btNext, for example, must be a Button or a subclass of it.
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.etEntname = Utils.findRequiredViewAsType(source, R.id.et_entname, "field 'etEntname'", EditText.class);
    target.ivEntnameClear = Utils.findRequiredViewAsType(source, R.id.iv_entname_clear, "field 'ivEntnameClear'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.ivNameClear = Utils.findRequiredViewAsType(source, R.id.iv_name_clear, "field 'ivNameClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterEntInfoActivity target = this.target;
    // This rejects repeated unbind calls; the binding holds no activity after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;
    target.back = null;
    target.etEntname = null;
    target.ivEntnameClear = null;
    target.etName = null;
    target.ivNameClear = null;
  }
}
