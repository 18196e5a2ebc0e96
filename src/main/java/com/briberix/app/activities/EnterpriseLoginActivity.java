/*
 * Runs the enterprise sign-in screen. It reads a phone number and password, checks that neither is
 * empty, sends a PhoneLoginReq through the base class's HttpGet, and handles the reply in
 * onResponseSuccess under the tag "PhoneLoginReq". PreferencesUtility holds the remembered phone
 * and password: onCreate fills the fields from it when the stored profile is a company, and ticks
 * the remember box whenever a phone is stored. A code-1000 reply broadcasts "out_login" and then
 * takes one of three paths: an audit-failure dialog, the main enterprise screen after the ids are
 * saved on CustomApplication, or the licence upload screen. This activity finishes on the last two
 * paths.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.PhoneLoginReq;
import com.briberix.app.http.Res.enterprise.PhoneLoginRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.views.UIAlertView;

public class EnterpriseLoginActivity  extends BaseActionBarActivity implements View.OnClickListener{
    @BindView(R.id.cf_enterprise_login_account_et)
    EditText cfEnterpriseLoginAccountEt;
    @BindView(R.id.cf_enterprise_login_account_ll)
    LinearLayout cfEnterpriseLoginAccountLl;
    @BindView(R.id.cf_enterprise_login_password_et)
    EditText cfEnterpriseLoginPasswordEt;
    @BindView(R.id.cf_enterprise_login_password_ll)
    LinearLayout cfEnterpriseLoginPasswordLl;
    @BindView(R.id.cf_enterprise_login_account_password_ll)
    LinearLayout cfEnterpriseLoginAccountPasswordLl;
    @BindView(R.id.cf_enterprise_login_forget_password)
    TextView cfEnterpriseLoginForgetPassword;
    @BindView(R.id.cf_enterprise_login_btn)
    Button cfEnterpriseLoginBtn;

    @BindView(R.id.psw_checkbox)
    CheckBox mCb_pswRemember;
    @BindView(R.id.psw_view_iv)
    ImageView mIv_pswView;
    /**
     * Tracks whether the password is shown as plain text. It starts false to match the masked
     * field, and the eye icon click flips it.
     */
    private boolean isPswView;
    /**
     * Assigned in onCreate before any listener is attached, so every handler below can read it.
     */
    PreferencesUtility preferencesUtility;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_enterprise_login);
        setTitle(R.string.cf_start_enterprise_login_text);
        // Must run after setContentView so the @BindView fields resolve against the inflated
        // layout; the listener calls below would fail on unbound fields.
        ButterKnife.bind(this);

        preferencesUtility = PreferencesUtility.getInstance(this);

        cfEnterpriseLoginBtn.setOnClickListener(this);
        cfEnterpriseLoginForgetPassword.setOnClickListener(this);
        mIv_pswView.setOnClickListener(this);

        // The box is ticked before the change listener is registered, so this initial state never
        // reaches the listener.
        if (!TextUtils.isEmpty(preferencesUtility.getPhone()))
            mCb_pswRemember.setChecked(true);

        mCb_pswRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking clears both fields and erases the stored phone and password at once.
                // Ticking does nothing here; values are saved only after a successful login.
                if(!isChecked){
                    cfEnterpriseLoginAccountEt.setText("");
                    cfEnterpriseLoginPasswordEt.setText("");
                    preferencesUtility.setPhone(null);
                    preferencesUtility.setPwd(null);
                }

            }
        });

        // Fields are prefilled only when the stored profile is a company, so the box can be ticked
        // while the fields stay empty.
        if (preferencesUtility.isCompany()) {
            if (!TextUtils.isEmpty(preferencesUtility.getPhone()))
                cfEnterpriseLoginAccountEt.setText(preferencesUtility.getPhone());
            if (!TextUtils.isEmpty(preferencesUtility.getPwd()))
                cfEnterpriseLoginPasswordEt.setText(preferencesUtility.getPwd());

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the register action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_register_btn, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opens registration, but still passes the item to the superclass so its own handling
        // runs.
        if (id == R.id.btn_menu_register) {
            Intent intent = new Intent(this, EnterpriseRegisterActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cf_enterprise_login_btn:
                // The request carries the raw field text plus the push client id from PushManager.
                // The loading indicator is dismissed in the "PhoneLoginReq" branch of
                // onResponseSuccess.
                if (ParamsCheck()) {
                    showLoading();
                    HttpGet(new PhoneLoginReq(cfEnterpriseLoginAccountEt.getText().toString(), cfEnterpriseLoginPasswordEt.getText().toString(), PushManager.getInstance().getClientid(this)));
                }
                break;
            case R.id.cf_enterprise_login_forget_password:
                intent = new Intent(this, EnteriseForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.psw_view_iv:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it. Changing the transformation moves the cursor, so setSelection puts it
                // back at the end, for example at 6 for a six-character password.
                if (isPswView) {
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_hide));
                    cfEnterpriseLoginPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    cfEnterpriseLoginPasswordEt.setSelection(cfEnterpriseLoginPasswordEt.getText().toString().length());
                    isPswView = false;
                } else {
                    mIv_pswView.setImageDrawable(getResources().getDrawable(R.drawable.ic_psw_show));
                    cfEnterpriseLoginPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    cfEnterpriseLoginPasswordEt.setSelection(cfEnterpriseLoginPasswordEt.getText().toString().length());
                    isPswView = true;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the account first and then the password, so only the first empty field's toast
     * appears. Whitespace-only input passes, because TextUtils.isEmpty tests only for null or
     * length zero.
     */
    private boolean ParamsCheck() {
        if (TextUtils.isEmpty(cfEnterpriseLoginAccountEt.getText().toString())) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(cfEnterpriseLoginPasswordEt.getText().toString())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Only the "PhoneLoginReq" tag is handled; replies with any other tag are ignored here.
        switch (tag) {
            case "PhoneLoginReq":
                dismissLoading();
                // Cast before the result code is checked, because the failure branch also reads
                // msg from this object.
                PhoneLoginRes.PhoneLoginEty phoneLoginEty = (PhoneLoginRes.PhoneLoginEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Credentials are stored only after a code-1000 reply and only while the box
                    // is ticked, so a failed login never overwrites the saved pair.
                    if (mCb_pswRemember.isChecked()) {
                        preferencesUtility.setPhone(cfEnterpriseLoginAccountEt.getText().toString());
                        preferencesUtility.setPwd(cfEnterpriseLoginPasswordEt.getText().toString());
                    }

                    Intent i = new Intent();
                    // Broadcast on every code-1000 reply, before the audit and licence branches
                    // below.
                    i.setAction("out_login");
                    sendBroadcast(i);
                    //判断审核的逻辑
                    if (phoneLoginEty.auditFailure) {
                        //审核失败
                        final UIAlertView alertView = new UIAlertView(this, "温馨提示", phoneLoginEty.msg, "取消", "去修改", 0);
                        // Both buttons only dismiss the dialog. The user stays on this screen and
                        // nothing is saved on CustomApplication.
                        alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                alertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                alertView.dismiss();
                            }
                        });
                        alertView.show();

                    } else {

                        // With a licence on file, the admin id, cid and company flag go to
                        // CustomApplication and the head image URL goes to CFConfig before the
                        // main screen opens. finish() then drops the login screen from the back
                        // stack.
                        if (phoneLoginEty.businesslicense) {

                            CustomApplication.getInstance().saveUserId(phoneLoginEty.adminId);
                            CustomApplication.getInstance().saveCidKey(phoneLoginEty.cid);
                            CustomApplication.getInstance().setCompany(true);

                            CFConfig.setEntHeadImgUrl(this, phoneLoginEty.headImg);

                            startActivity(new Intent(this, EnteriseMainViewActivity2.class));

                            finish();

                        } else {
                            //没有营业执照-----》上传营业执照
                            Intent intent = new Intent(this, EnterpriseAddLicenseActivity.class);
                            // On this path the ids travel as intent extras instead of being saved
                            // on CustomApplication.
                            intent.putExtra("userId", phoneLoginEty.adminId);
                            intent.putExtra("cid", phoneLoginEty.cid);
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // Concatenating with "" turns a null msg into the text "null" for the toast.
                    Toast.makeText(this, "" + phoneLoginEty.msg, Toast.LENGTH_SHORT).show();
                }

                break;


        }
    }
}
