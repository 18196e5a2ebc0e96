/*
 * Wires EnterpriseLoginActivity's annotated view fields to their layout views and releases them
 * again. The one-argument constructor searches under the activity window's decor view, while the
 * two-argument one searches under any given root. Each lookup fails if the id is absent or the
 * view is not of the declared class. unbind nulls every field so the activity stops holding the
 * views, and it may run only once per binding.
 */
package com.briberix.app.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briberix.app.R;

public class EnterpriseLoginActivity_ViewBinding implements Unbinder {
  private EnterpriseLoginActivity target;

  @UiThread
  public EnterpriseLoginActivity_ViewBinding(EnterpriseLoginActivity target) {
    // Uses the decor view, so setContentView must already have run on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseLoginActivity_ViewBinding(EnterpriseLoginActivity target, View source) {
    this.target = target;

    // The quoted field description goes into the error Utils raises when the view is missing or
    // has the wrong type.
    target.cfEnterpriseLoginAccountEt = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_account_et, "field 'cfEnterpriseLoginAccountEt'", EditText.class);
    target.cfEnterpriseLoginAccountLl = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_account_ll, "field 'cfEnterpriseLoginAccountLl'", LinearLayout.class);
    target.cfEnterpriseLoginPasswordEt = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_password_et, "field 'cfEnterpriseLoginPasswordEt'", EditText.class);
    target.cfEnterpriseLoginPasswordLl = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_password_ll, "field 'cfEnterpriseLoginPasswordLl'", LinearLayout.class);
    target.cfEnterpriseLoginAccountPasswordLl = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_account_password_ll, "field 'cfEnterpriseLoginAccountPasswordLl'", LinearLayout.class);
    target.cfEnterpriseLoginForgetPassword = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_forget_password, "field 'cfEnterpriseLoginForgetPassword'", TextView.class);
    target.cfEnterpriseLoginBtn = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_btn, "field 'cfEnterpriseLoginBtn'", Button.class);
    target.mCb_pswRemember = Utils.findRequiredViewAsType(source, R.id.psw_checkbox, "field 'mCb_pswRemember'", CheckBox.class);
    target.mIv_pswView = Utils.findRequiredViewAsType(source, R.id.psw_view_iv, "field 'mIv_pswView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseLoginActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the binding also drops its own reference to the
    // activity.
    this.target = null;

    target.cfEnterpriseLoginAccountEt = null;
    target.cfEnterpriseLoginAccountLl = null;
    target.cfEnterpriseLoginPasswordEt = null;
    target.cfEnterpriseLoginPasswordLl = null;
    target.cfEnterpriseLoginAccountPasswordLl = null;
    target.cfEnterpriseLoginForgetPassword = null;
    target.cfEnterpriseLoginBtn = null;
    target.mCb_pswRemember = null;
    target.mIv_pswView = null;
  }
}
