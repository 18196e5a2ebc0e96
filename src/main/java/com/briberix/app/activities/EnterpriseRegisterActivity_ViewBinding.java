/*
 * Binds the enterprise registration screen's eleven views into fields of
 * EnterpriseRegisterActivity and later clears them. The constructor looks up each id under a root
 * view and assigns the typed result straight into the activity's package-visible fields, and
 * unbind releases the activity reference and nulls the same fields so the views can be collected.
 * A binding can be unbound only once.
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

public class EnterpriseRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind knows the binding was
   * already released.
   */
  private EnterpriseRegisterActivity target;

  @UiThread
  public EnterpriseRegisterActivity_ViewBinding(EnterpriseRegisterActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterpriseRegisterActivity_ViewBinding(EnterpriseRegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mEt_entName = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_name_et, "field 'mEt_entName'", EditText.class);
    target.mEt_identification = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_identification_et, "field 'mEt_identification'", EditText.class);
    target.mEt_phone = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_phone_et, "field 'mEt_phone'", EditText.class);
    target.mEt_verificate = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_verificate_et, "field 'mEt_verificate'", EditText.class);
    target.mTv_getCode = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_verificate_tv, "field 'mTv_getCode'", TextView.class);
    target.mEt_psw = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_password_et, "field 'mEt_psw'", EditText.class);
    target.mEt_pswAgain = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_password_again_et, "field 'mEt_pswAgain'", EditText.class);
    target.mEt_address = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_address_et, "field 'mEt_address'", EditText.class);
    target.mBtn_submit = Utils.findRequiredViewAsType(source, R.id.cf_enterprise_register_submit_btn, "field 'mBtn_submit'", Button.class);
    target.mIv_address = Utils.findRequiredViewAsType(source, R.id.address_iv, "field 'mIv_address'", ImageView.class);
    target.userProtocol_tv = Utils.findRequiredViewAsType(source, R.id.user_protocol_tv, "field 'userProtocol_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterpriseRegisterActivity target = this.target;
    // A second unbind throws rather than passing silently, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields assigned in the constructor; a field added there needs a matching
    // line here.
    target.mEt_entName = null;
    target.mEt_identification = null;
    target.mEt_phone = null;
    target.mEt_verificate = null;
    target.mTv_getCode = null;
    target.mEt_psw = null;
    target.mEt_pswAgain = null;
    target.mEt_address = null;
    target.mBtn_submit = null;
    target.mIv_address = null;
    target.userProtocol_tv = null;
  }
}
