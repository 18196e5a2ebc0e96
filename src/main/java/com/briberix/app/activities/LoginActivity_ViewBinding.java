/*
 * Fills LoginActivity's six @BindView fields from the inflated view tree and clears them again in
 * unbind. The one-argument constructor uses the window's decor view as its source, so it must run
 * after setContentView. The Utils lookups throw if an id is missing or has the wrong type, and the
 * field name is passed in for the error message. unbind nulls the fields and its own target.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root of the whole window, so every id in activity_login can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mRl_personalViewBtn = Utils.findRequiredViewAsType(source, R.id.personal_login_ll, "field 'mRl_personalViewBtn'", RelativeLayout.class);
    target.mRl_entViewBtn = Utils.findRequiredViewAsType(source, R.id.ent_login_ll, "field 'mRl_entViewBtn'", RelativeLayout.class);
    target.mTv_personalLogin = Utils.findRequiredViewAsType(source, R.id.personal_login_tv, "field 'mTv_personalLogin'", TextView.class);
    target.mTv_entLogin = Utils.findRequiredViewAsType(source, R.id.ent_login_tv, "field 'mTv_entLogin'", TextView.class);
    target.mLine_personalLogin = Utils.findRequiredView(source, R.id.personal_login_line, "field 'mLine_personalLogin'");
    target.mLine_entLogin = Utils.findRequiredView(source, R.id.ent_login_line, "field 'mLine_entLogin'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRl_personalViewBtn = null;
    target.mRl_entViewBtn = null;
    target.mTv_personalLogin = null;
    target.mTv_entLogin = null;
    target.mLine_personalLogin = null;
    target.mLine_entLogin = null;
  }
}
