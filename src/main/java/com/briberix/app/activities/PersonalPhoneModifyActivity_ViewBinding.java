/*
 * Binds the seven views of PersonalPhoneModifyActivity when the binding is built. The constructor
 * looks up each view by id under one root and assigns it to the activity's matching field. Two
 * edit fields each have their own clear icon, and there are a verification text, a save text and a
 * back icon. unbind later nulls the same seven fields. The binding may be unbound only once, and
 * must be built on the main thread after setContentView.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class PersonalPhoneModifyActivity_ViewBinding implements Unbinder {
  private PersonalPhoneModifyActivity target;

  @UiThread
  public PersonalPhoneModifyActivity_ViewBinding(PersonalPhoneModifyActivity target) {
    // The window's decor view is the root, so every id below must be somewhere in the activity's
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalPhoneModifyActivity_ViewBinding(PersonalPhoneModifyActivity target, View source) {
    this.target = target;

    // Any of these lookups throws IllegalStateException if its id is absent or has another class.
    // Binding stops at the first failure, so fields after it stay unset.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // Two EditTexts are bound here, and both are checked only as EditText, so any EditText
    // subclass in the layout is accepted.
    target.verificateEt = Utils.findRequiredViewAsType(source, R.id.verificate_et, "field 'verificateEt'", EditText.class);
    target.ivVerClear = Utils.findRequiredViewAsType(source, R.id.iv_ver_clear, "field 'ivVerClear'", ImageView.class);
    target.verificate = Utils.findRequiredViewAsType(source, R.id.verificate, "field 'verificate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPhoneModifyActivity target = this.target;
    // This rejects an unbind on a binding that is already cleared; target is dropped before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.save = null;
    target.ivPhoneClear = null;
    target.phoneEt = null;
    target.verificateEt = null;
    target.ivVerClear = null;
    target.verificate = null;
  }
}
