/*
 * Binds the two image views of a LoginNewActivity, found under bt_personal and bt_company, into
 * its fields, and unbind sets both back to null. unbind throws if called a second time, because
 * the first call clears target.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class LoginNewActivity_ViewBinding implements Unbinder {
  private LoginNewActivity target;

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target) {
    // Searches from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginNewActivity_ViewBinding(LoginNewActivity target, View source) {
    this.target = target;

    target.btPersonal = Utils.findRequiredViewAsType(source, R.id.bt_personal, "field 'btPersonal'", ImageView.class);
    target.btCompany = Utils.findRequiredViewAsType(source, R.id.bt_company, "field 'btCompany'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btPersonal = null;
    target.btCompany = null;
  }
}
