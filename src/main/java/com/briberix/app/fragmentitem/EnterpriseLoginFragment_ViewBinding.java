/*
 * Connects the enterprise login fragment's fields to views in its inflated layout, then releases
 * them. The constructor finds six views by id in the source view and assigns each one to a field
 * of the target fragment. unbind clears the same six fields and drops the target, so it must
 * follow construction and can run only once.
 */
package com.briberix.app.fragmentitem;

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

public class EnterpriseLoginFragment_ViewBinding implements Unbinder {
  private EnterpriseLoginFragment target;

  @UiThread
  public EnterpriseLoginFragment_ViewBinding(EnterpriseLoginFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in its quoted description if the id is
    // absent or the view has a different type, so the layout must contain all six ids.
    target.cfEnterpriseLoginAccountEt = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_account_et, "field 'cfEnterpriseLoginAccountEt'", EditText.class);
    target.cfEnterpriseLoginPasswordEt = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_password_et, "field 'cfEnterpriseLoginPasswordEt'", EditText.class);
    target.cfEnterpriseLoginForgetPassword = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_forget_password, "field 'cfEnterpriseLoginForgetPassword'", TextView.class);
    target.mEntRegister_tv = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_register, "field 'mEntRegister_tv'", TextView.class);
    target.cfEnterpriseLoginBtn = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_login_btn, "field 'cfEnterpriseLoginBtn'", Button.class);
    target.mIv_pswView = Utils.findRequiredViewAsType(source, R.id.psw_view_iv, "field 'mIv_pswView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseLoginFragment target = this.target;
    // The target is cleared before the fields, so a second call finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cfEnterpriseLoginAccountEt = null;
    target.cfEnterpriseLoginPasswordEt = null;
    target.cfEnterpriseLoginForgetPassword = null;
    target.mEntRegister_tv = null;
    target.cfEnterpriseLoginBtn = null;
    target.mIv_pswView = null;
  }
}
