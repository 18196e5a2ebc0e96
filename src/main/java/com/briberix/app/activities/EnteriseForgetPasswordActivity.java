/*
 * Lets an enterprise user reset a forgotten password: it requests a verification code for the
 * entered phone number, then submits the phone, new password and code. Both requests go through
 * HttpGet with a loading indicator shown first, and their replies arrive in onResponseSuccess,
 * matched by tag, which hides the indicator. A successful code request starts a 120-second
 * countdown tied to the "get code" text view, and a successful reset closes the screen.
 * ParamsCheck and a match check on the two password fields must pass before the reset request is
 * sent.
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
import com.briberix.app.http.Req.enterprise.EntForgetPasswordReq;
import com.briberix.app.http.Req.enterprise.GetEntValidationCodeReq;
import com.briberix.app.http.Res.enterprise.EntForgetPasswordRes;
import com.briberix.app.http.Res.enterprise.GetEntValidationCodeRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both clickable views use this activity as their listener, and it also receives network replies
 * through onResponseSuccess.
 */
public class EnteriseForgetPasswordActivity extends BaseActionBarActivity implements View.OnClickListener {

    @BindView(R.id.cf_forget_psd_account_et)
    EditText mPhone_et;
    @BindView(R.id.cf_forget_psd_verificate_tv)
    TextView mGetVerificate_tv;
    @BindView(R.id.cf_forget_psd_verificate_et)
    EditText mVerificate_et;
    @BindView(R.id.cf_forget_psd_password_et)
    EditText mPassword_et;
    @BindView(R.id.cf_forget_psd_password_again_et)
    EditText mPasswordAgain_et;
    @BindView(R.id.cf_forget_psd_next_btn)
    Button mModifyPassword_btn;

    /**
     * Built in onCreate for 120,000 ms in 1,000 ms ticks, so it runs for 120 ticks. It is started
     * only when the server accepts a code request.
     */
    MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_forget_password);
        setTitle(R.string.forget_password_title);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The timer below needs mGetVerificate_tv to be bound already.
        ButterKnife.bind(this);
        myCountDownTimer = new MyCountDownTimer(120*1000,1000,mGetVerificate_tv);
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
        switch (v.getId()){
            case R.id.cf_forget_psd_next_btn:
                if(ParamsCheck()){

                    String psd = mPassword_et.getText().toString();
                    String psdAgain = mPasswordAgain_et.getText().toString();
                    String phone = mPhone_et.getText().toString();
                    String verificateCode = mVerificate_et.getText().toString();
                    // This check runs only after ParamsCheck has passed, so both fields are
                    // non-empty and the first meets the strength rule. The break skips both the
                    // loader and the request.
                    if(!psd.equals(psdAgain)){
                        UtilDialog.showNormalToast("请保持两次密码一致");
                        break;
                    }
                    // The loader shown here is hidden in onResponseSuccess once the reply for this
                    // tag arrives.
                    showLoading();
                    HttpGet(new EntForgetPasswordReq(phone,psd,verificateCode));
                }
                break;
            case R.id.cf_forget_psd_verificate_tv:
                // A code request checks only that the phone field is non-empty. It does not check
                // the number's format or run ParamsCheck.
                if(TextUtils.isEmpty(mPhone_et.getText().toString())){
                    UtilDialog.showNormalToast("手机号码不能为空");
                    break;
                }
                String phone = mPhone_et.getText().toString();
                showLoading();
                HttpGet(new GetEntValidationCodeReq(phone));
                break;
            default:
                break;
        }
    }

    /**
     * Checks the fields in order: phone, code, then both passwords. It returns false at the first
     * failure with one toast, so the user sees one message at a time. The password must then have
     * at least 6 characters and contain at least one ASCII digit and one ASCII letter. For
     * example, "abc123" passes, "abcdef" fails for lack of a digit, and "a1b2c" fails on length.
     */
    private boolean ParamsCheck() {
        if (TextUtils.isEmpty(mPhone_et.getText().toString())){
            UtilDialog.showNormalToast("手机号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mVerificate_et.getText().toString())){
            UtilDialog.showNormalToast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mPassword_et.getText().toString()) || TextUtils.isEmpty(mPasswordAgain_et.getText().toString())){
            UtilDialog.showNormalToast("密码不能为空");
            return false;
        }
        String psw = mPassword_et.getText().toString();
        boolean isNumber = false;
        boolean isLetter = false;

        // find() accepts a match anywhere in the string, so a single digit is enough. Only 0-9
        // count, and the letter pattern below counts only A-Z and a-z.
        Pattern p1 = Pattern.compile("[0-9]+");
        Matcher m1 = p1.matcher(psw);
        if (m1.find()) {
            isNumber = true;
        }
        Pattern p2 = Pattern.compile("[A-Za-z]+");
        Matcher m2 = p2.matcher(psw);
        if (m2.find()) {
            isLetter = true;
        }
        // length() counts UTF-16 chars. Every failing case shares one message.
        if(psw.length()<6 || !isLetter || !isNumber){
            UtilDialog.showNormalToast("密码的组成至少6位数（含数字及字母）");
            return false;
        }

        return true;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        // Each case matches the tag of one request sent from onClick. Any other tag only hides the
        // loader.
        switch (tag) {
            case "EntForgetPasswordReq":
                EntForgetPasswordRes.EntForgetPasswordEty ret = (EntForgetPasswordRes.EntForgetPasswordEty) response.getReturnObject();
                // A result code of 1000 means success. Any other code shows the msg field from the
                // returned object.
                if (resultCode == 1000) {
                    UtilDialog.showNormalToast("密码修改成功，请重新登录");
                    this.finish();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "GetEntValidationCodeReq":
                GetEntValidationCodeRes.GetEntValidationCodeEty ret1 = (GetEntValidationCodeRes.GetEntValidationCodeEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The countdown starts only after the server accepts the request, so a
                    // rejected request does not start the timer.
                    myCountDownTimer.start();
                } else {
                    Toast.makeText(this, ret1.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }
}
