/*
 * Drives a personal phone-number sign-up screen with two server calls through CFHttpEngine:
 * requesting a validation code and submitting the registration. Both clicks arrive at onClick,
 * which validates input, starts an AsyncTask from the engine and hands it to a loading dialog.
 * Both results come back through onReceivedData, which closes that dialog and branches on apiId. A
 * successful registration saves credentials and identifiers, then opens InfoDriverActivity. A
 * successful code request starts the countdown timer bound to the code TextView.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.BaseData;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalRegisterActivity extends BaseActionBarActivity implements View.OnClickListener,
        CFHttpEngine.DataListener {

    private static final String TAG = "PersonalRegisterActivity";

    @BindView(R.id.cf_personal_register_next_btn)
    Button mNext_btn;
    @BindView(R.id.cf_personal_register_account_et)
    EditText mAccount_et;
    @BindView(R.id.cf_personal_register_verificate_et)
    EditText mVerificate_et;
    @BindView(R.id.cf_personal_register_password_et)
    EditText mPassword_et;
    @BindView(R.id.cf_personal_register_password_again_et)
    EditText mPasswordAgain_et;
    @BindView(R.id.cf_personal_register_username_et)
    EditText mUserName_et;
    @BindView(R.id.cf_personal_register_verificate_tv)
    TextView mGetVerificate_tv;
    @BindView(R.id.user_protocol_tv)
    TextView userProtocol_tv;

    PreferencesUtility preferencesUtility;
    MyCountDownTimer myCountDownTimer;
    /**
     * Holds the task of the latest registration request, which is also handed to the loading
     * dialog; a new click replaces it.
     */
    private AsyncTask mPersonalRegisterTask;
    /**
     * Holds the task of the latest validation-code request, handed to the loading dialog in the
     * same way.
     */
    private AsyncTask mGetCodeTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.personal_register_title);
        setContentView(R.layout.cf_activity_personal_register);
        ButterKnife.bind(this);
        preferencesUtility = PreferencesUtility.getInstance(this);
        // The timer is given mGetVerificate_tv, so it is created only after ButterKnife.bind has
        // filled that field.
        myCountDownTimer = new MyCountDownTimer(120000, 1000, mGetVerificate_tv);
        mNext_btn.setOnClickListener(this);
        mGetVerificate_tv.setOnClickListener(this);
        userProtocol_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalRegisterActivity.this,UserProtocolActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops the timer from running on after the activity and
        // its views are gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.cf_personal_register_next_btn:
                // ParamsCheck shows its own toast on failure, so this branch only needs to handle
                // the password-mismatch case.
                if (ParamsCheck()) {
                    String account = mAccount_et.getText().toString();
                    String verificateCode = mVerificate_et.getText().toString();
                    String psd = mPassword_et.getText().toString();
                    String psdAgain = mPasswordAgain_et.getText().toString();
                    String username = mUserName_et.getText().toString();
                    // ParamsCheck tests only the first password field for strength; this exact
                    // equality check is what ties the second field to it.
                    if (psd.equals(psdAgain)) {
                        mPersonalRegisterTask = CFHttpEngine.getInstance().personalPhoneRegister(this, account, verificateCode, psd, username, this);
                        UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading),
                                mPersonalRegisterTask);
                    } else {
                        UtilDialog.showNormalToast("请保持两次密码一致");
                    }
                }
                break;

            case R.id.cf_personal_register_verificate_tv:
                // Only emptiness of the phone field is checked before a code is requested; its
                // format is not validated here.
                if (TextUtils.isEmpty(mAccount_et.getText().toString())) {
                    UtilDialog.showNormalToast("手机号码不能为空");
                } else {
                    String account = mAccount_et.getText().toString();
                    mGetCodeTask = CFHttpEngine.getInstance().getPersonalValidationCode(account, this);
                    UtilDialog.showDialogLoading(this, getString(R.string.tip_is_loading),
                            mGetCodeTask);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: phone, code, name, then both passwords. It stops at the
     * first failure, shows one toast and returns false. A true result needs a password of at least
     * 6 chars with at least one ASCII digit and one ASCII letter anywhere. For example, "abc123"
     * passes, "abcdef" fails for lack of a digit, and "a1b2" fails on length.
     */
    private boolean ParamsCheck() {
        boolean flag = false;
        if (TextUtils.isEmpty(mAccount_et.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
        } else if (TextUtils.isEmpty(mVerificate_et.getText().toString())) {
            UtilDialog.showNormalToast("验证码不能为空");
        } else if (TextUtils.isEmpty(mUserName_et.getText().toString())) {
            UtilDialog.showNormalToast("真实姓名不能为空");
        } else if (TextUtils.isEmpty(mPassword_et.getText().toString()) || TextUtils.isEmpty(mPasswordAgain_et.getText().toString())) {
            UtilDialog.showNormalToast("密码不能为空");
        } else {
            String psw = mPassword_et.getText().toString();
            boolean letter = false;
            boolean number   = false;
            Pattern p1 = Pattern.compile("[0-9]+");
            Matcher m1 = p1.matcher(psw);
            // find() looks for a match anywhere in the string, not across the whole of it, so a
            // single digit is enough.
            if(m1.find()){
                number = true;
            }
            Pattern p2 = Pattern.compile("[A-Za-z]+");
            Matcher m2 = p2.matcher(psw);
            if(m2.find()){
                letter = true;
            }
            // length() counts UTF-16 chars, and non-ASCII characters count toward the 6 but
            // satisfy neither pattern.
            if (psw.length() >= 6 && letter && number) {
                flag = true;
            } else {
                UtilDialog.showNormalToast("密码的组成至少6位数（含数字及字母）");
            }
        }
        return flag;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // The dialog is dismissed first, so every outcome below, including a network error, leaves
        // no spinner showing.
        UtilDialog.dismissLoadingDialog(this);
        // errorId 1: no network; apiId 2: register, apiId 1: validation code
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else if (apiId == CFHttpEngine.API_PERSONAL_REGISTER) {
            if (object != null) {
                UserInfoData data = (UserInfoData) object;
                // 1000 is the only result code that takes the success path; for any other code the
                // server's message is shown as a toast.
                if (data.getResultCode() == 1000) {
                    // The phone and password are read back from the fields at response time, not
                    // from the values that were sent.
                    preferencesUtility.setPhone(mAccount_et.getText().toString());
                    preferencesUtility.setPwd(mPassword_et.getText().toString());
                    CustomApplication.getInstance().saveUserId(data.getUserId());
                    CustomApplication.getInstance().saveCidKey(data.getCid());
                    // Marks the session as personal rather than company before the next screen
                    // opens.
                    CustomApplication.getInstance().setCompany(false);
                    Intent intent = new Intent(this, InfoDriverActivity.class);
                    // This activity is not finished here, so it stays on the back stack beneath
                    // InfoDriverActivity.
                    intent.putExtra("is_personal_register", true);
                    startActivity(intent);
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        } else if (apiId == CFHttpEngine.API_PERSONAL_VALIDATION_CODE) {
            if (object != null) {
                BaseData data = (BaseData) object;
                if (data.getResultCode() == 1000) {
                    // The countdown starts only after the server accepts the code request, not
                    // when the user clicks.
                    myCountDownTimer.start();
                } else {
                    UtilDialog.showNormalToast(data.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }
}
