/*
 * Password-reset screen that does all the work on one page. The user enters a phone number,
 * requests an SMS code, and submits a new password twice together with that code. Taps go through
 * onClick: the code request needs only a phone number, while the reset request must first pass
 * ParamsCheck and a match of the two passwords. Server replies arrive in onResponseSuccess by
 * request tag. A reply of 1000 starts the resend countdown or closes the screen, and any other
 * reply shows the server's message.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.user.GetValidationCodeReq;
import com.briberix.app.http.Req.user.UserForgetPasswordReq;
import com.briberix.app.http.Res.user.GetValidationCodeRes;
import com.briberix.app.http.Res.user.UserForgetPasswordRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalForgetPasswordActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.cf_forget_psd_next_btn)
    Button mModifyPassword_btn;     //修改按钮
    @BindView(R.id.cf_forget_psd_account_et)
    EditText mPhone_et;             //手机号
    @BindView(R.id.cf_forget_psd_verificate_et)
    EditText mVerificate_et;    //验证码
    @BindView(R.id.cf_forget_psd_password_et)   //密码
            EditText mPassword_et;
    @BindView(R.id.cf_forget_psd_password_again_et)   //再次输入密码
            EditText mPasswordAgain_et;
    @BindView(R.id.cf_forget_psd_verificate_tv)   //验证码读秒
            TextView mGetVerificate_tv;
    /**
     * Built in onCreate for 120000 ms with 1000 ms ticks, so the code label counts down for 120
     * seconds.
     */
    MyCountDownTimer myCountDownTimer;      //用来显示验证码读秒


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_forget_password);
        setTitle(R.string.forget_password_title);
        // Must run after setContentView so the @BindView fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        myCountDownTimer = new MyCountDownTimer(120000, 1000, mGetVerificate_tv);
        mGetVerificate_tv.setOnClickListener(this);
        mModifyPassword_btn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cf_forget_psd_verificate_tv:
                //点击获取验证码
                if (TextUtils.isEmpty(mPhone_et.getText().toString())) {
                    UtilDialog.showNormalToast("手机号码不能为空");
                } else {
                    String phone = mPhone_et.getText().toString();
                    showLoading();
                    // showLoading is paired with the dismissLoading call at the top of
                    // onResponseSuccess.
                    HttpGet(new GetValidationCodeReq(phone));
                }
                break;
            case R.id.cf_forget_psd_next_btn:
                //点击修改密码按钮
                if (ParamsCheck()) {
                    String psd = mPassword_et.getText().toString();
                    String psdAgain = mPasswordAgain_et.getText().toString();
                    String phone = mPhone_et.getText().toString();
                    String verificateCode = mVerificate_et.getText().toString();
                    // Runs only after ParamsCheck passes, so both passwords are known to be
                    // non-empty and the first one meets the length and character rules.
                    if (psd.equals(psdAgain)) {
                        showLoading();
                        HttpGet(new UserForgetPasswordReq(phone, psd, verificateCode));
                    } else {
                        UtilDialog.showNormalToast("请保持两次密码一致");
                    }
                }
                break;
        }
    }

    /**
     * The checks run in order and only the first failure is toasted: phone, then code, then both
     * password fields, then the strength of the first password. It returns true only when all of
     * them pass.
     */
    private boolean ParamsCheck() {
        boolean isCheck = false;
        if (TextUtils.isEmpty(mPhone_et.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
        } else if (TextUtils.isEmpty(mVerificate_et.getText().toString())) {
            UtilDialog.showNormalToast("验证码不能为空");
        } else if (TextUtils.isEmpty(mPassword_et.getText().toString()) || TextUtils.isEmpty(mPasswordAgain_et.getText().toString())) {
            UtilDialog.showNormalToast("密码不能为空");
        } else {
            String psw = mPassword_et.getText().toString();
            boolean isNumber = false;
            boolean isLetter = false;
            // find() succeeds on any single digit anywhere in the text, so the rule is "contains a
            // digit", not "only digits".
            Pattern pN = Pattern.compile("[0-9]+");  //验证是否含数字
            Matcher mN = pN.matcher(psw);
            if (mN.find()) {
                isNumber = true;
            }
            Pattern pL = Pattern.compile("[A-Za-z]+");
            Matcher mL = pL.matcher(psw);
            if (mL.find()) {
                isLetter = true;
            }
            // Example: "abc123" has 6 characters, a letter and a digit, so it passes; "abcdefg"
            // has no digit and "a1b2" is only 4 long, so both fail.
            if (psw.length() >= 6 && isLetter && isNumber) {
                isCheck = true;
            } else {
                UtilDialog.showNormalToast("密码的组成至少6位数（含数字及字母）");
            }
        }

        return isCheck;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        // The tags are the request class names, so each case must match the class name of the
        // request sent in onClick.
        switch (tag) {
            case "GetValidationCodeReq": {
                GetValidationCodeRes.GetValidationCodeEty ret =
                        (GetValidationCodeRes.GetValidationCodeEty) response.getReturnObject();
                switch (resultCode) {
                    case 1000:
                        // The countdown starts only once the server accepts the code request, not
                        // when the label is tapped.
                        myCountDownTimer.start();
                        break;
                    default:
                        Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
            case "UserForgetPasswordReq": {
                UserForgetPasswordRes.UserForgetPasswordEty ret =
                        (UserForgetPasswordRes.UserForgetPasswordEty) response.getReturnObject();
                switch (resultCode) {
                    case 1000:
                        UtilDialog.showNormalToast("密码修改成功，请重新登录");
                        // On success the user is sent back to log in with the new password, so the
                        // screen is closed.
                        finish();
                        break;
                    default:
                        Toast.makeText(this,ret.msg,Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
        }
    }
}
