/*
 * Fills PersonalLoginFragment's six annotated view fields with views looked up by id under the
 * given root, and sets those same fields back to null on unbind.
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

public class PersonalLoginFragment_ViewBinding implements Unbinder {
    private PersonalLoginFragment target;

    @UiThread
    public PersonalLoginFragment_ViewBinding(PersonalLoginFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
        // names the field in that error.
        target.mLogin_btn = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_btn, "field 'mLogin_btn'", Button.class);
        target.mForgotPsaaword_tv = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_forget_password, "field 'mForgotPsaaword_tv'", TextView.class);
        target.mPersonalRegister_tv = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_register, "field 'mPersonalRegister_tv'", TextView.class);
        target.mPhone_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_account_et, "field 'mPhone_et'", EditText.class);
        target.mPassword_et = Utils.findRequiredViewAsType(source, R.id.cf_personal_login_password_et, "field 'mPassword_et'", EditText.class);
        target.mIv_pswView = Utils.findRequiredViewAsType(source, R.id.psw_view_iv, "field 'mIv_pswView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalLoginFragment target = this.target;
        // unbind works once only; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call reaches the check above.
        this.target = null;

        target.mLogin_btn = null;
        target.mForgotPsaaword_tv = null;
        target.mPersonalRegister_tv = null;
        target.mPhone_et = null;
        target.mPassword_et = null;
        target.mIv_pswView = null;
    }
}
