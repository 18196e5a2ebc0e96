/*
 * Connects the views of PersonalForgetPasswordSecondActivity to its fields. The constructor finds
 * four views by id under a root view and writes them into the activity. unbind clears those same
 * fields again. Each binding object serves one activity and can be unbound once, so the two calls
 * must be paired.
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

public class PersonalForgetPasswordSecondActivity_ViewBinding implements Unbinder {
  private PersonalForgetPasswordSecondActivity target;

  @UiThread
  public PersonalForgetPasswordSecondActivity_ViewBinding(PersonalForgetPasswordSecondActivity target) {
    // The decor view is the window's root, so it only contains the activity's layout after
    // setContentView; calling this constructor earlier makes the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalForgetPasswordSecondActivity_ViewBinding(PersonalForgetPasswordSecondActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing under source or the view is
    // not of the given class. The error names the field using the quoted text, so after binding
    // none of these fields is null.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.btNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'btNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalForgetPasswordSecondActivity target = this.target;
    // A second unbind fails here rather than passing silently. target is cleared before the fields
    // so that this binding stops referring to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.ivPhoneClear = null;
    target.etPassword = null;
    target.btNext = null;
  }
}
