/*
 * Binds the views of a LoginSecondActivity's layout to its fields in the constructor and nulls
 * them again in unbind. target holds the activity only between those two calls, and a second
 * unbind throws.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class LoginSecondActivity_ViewBinding implements Unbinder {
  private LoginSecondActivity target;

  @UiThread
  public LoginSecondActivity_ViewBinding(LoginSecondActivity target) {
    // The window's decor view serves as the search root, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginSecondActivity_ViewBinding(LoginSecondActivity target, View source) {
    this.target = target;

    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    // findRequiredView returns a plain View with no class check, so the line_login element may be
    // of any view type; the same holds for line_register below.
    target.lineLogin = Utils.findRequiredView(source, R.id.line_login, "field 'lineLogin'");
    target.lineRegister = Utils.findRequiredView(source, R.id.line_register, "field 'lineRegister'");
    // fragmentHolder must be a FrameLayout or a subclass, or the lookup throws.
    target.fragmentHolder = Utils.findRequiredViewAsType(source, R.id.fragment_holder, "field 'fragmentHolder'", FrameLayout.class);
    target.rlLogin = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    target.rlRegister = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'rlRegister'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSecondActivity target = this.target;
    // Clearing target before the fields means a repeated call fails here rather than writing into
    // an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLogin = null;
    target.tvRegister = null;
    target.back = null;
    target.lineLogin = null;
    target.lineRegister = null;
    target.fragmentHolder = null;
    target.rlLogin = null;
    target.rlRegister = null;
  }
}
