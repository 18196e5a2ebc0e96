/*
 * First step of a password reset: it collects a phone number and an SMS code and hands them to the
 * second step. The isEnt extra chooses between the personal and the enterprise code request; both
 * replies start the same 120-second countdown. The next button checks only that both fields are
 * filled before starting PersonalForgetPasswordSecondActivity with the phone, the code and isEnt.
 * Text watchers show the clear icons for non-empty fields and set the next button's background
 * alpha.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEntValidationCodeReq;
import com.briberix.app.http.Req.user.GetValidationCodeReq;
import com.briberix.app.http.Res.enterprise.GetEntValidationCodeRes;
import com.briberix.app.http.Res.user.GetValidationCodeRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

public class PersonalForgetPasswordFirstActivity extends BaseActivity{


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification)
    EditText etVerification;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.iv_ver_clear)
    ImageView ivVerClear;
    /**
     * Read once from the launching intent and defaults to false. It selects the code request and
     * is passed on to the second step.
     */
    private boolean isEnt;
    MyCountDownTimer myCountDownTimer;      //用来显示验证码读秒
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Alpha 200 of 255 draws the button dimmed until both fields have text; it is still
        // clickable.
        btNext.getBackground().setAlpha(200);
        isEnt=getIntent().getBooleanExtra("isEnt",false);
        myCountDownTimer = new MyCountDownTimer(120000, 1000, tvVerification);
        // Listeners are wired after binding and after the timer exists, because the handlers use
        // both.
        onClick();
    }

    @Override
    protected void onDestroy() {
        myCountDownTimer.cancel();
        super.onDestroy();
    }

    public void onClick(){
        back.setOnClickListener(view -> finish());
        // No server check happens here; the code is passed on untested, trimmed along with the
        // phone.
        btNext.setOnClickListener(view -> {
            if (ParamsCheck()) {

                Intent intent=new Intent(this,PersonalForgetPasswordSecondActivity.class);
                intent.putExtra("phone",etPhone.getText().toString().trim());
                intent.putExtra("isEnt", isEnt);
                intent.putExtra("verificateCode",etVerification.getText().toString().trim());
                startActivity(intent);
            }
        });
        tvVerification.setOnClickListener(view -> {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                UtilDialog.showNormalToast("手机号码不能为空");
            } else if (!isEnt) {
                //点击获取验证码
                String phone = etPhone.getText().toString();
                showLoading();
                HttpGet(new GetValidationCodeReq(phone));
            } else if (isEnt) {
                String phone = etPhone.getText().toString();
                HttpGet(new GetEntValidationCodeReq(phone));
            }
        });
        ivPhoneClear.setOnClickListener(view -> {
            // Clearing the text also fires the phone watcher, which would hide the icon anyway.
            etPhone.setText("");
            ivPhoneClear.setVisibility(View.GONE);
        });
        ivVerClear.setOnClickListener(view -> {
            etVerification.setText("");
            ivVerClear.setVisibility(View.GONE);
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a phone field holding only spaces still counts as empty for the
                // icon.
                if(!etPhone.getText().toString().trim().equals("")){
                    ivPhoneClear.setVisibility(View.VISIBLE);
                }else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!etVerification.getText().toString().trim().equals("")){
                    ivVerClear.setVisibility(View.VISIBLE);
                    // The button is brightened to 255 only when the code field is non-empty and
                    // the phone is non-empty at that moment; edits to the phone field alone do not
                    // change the alpha.
                    if(!etPhone.getText().toString().trim().equals("")){
                        btNext.getBackground().setAlpha(255);
                    }
                }else {
                    ivVerClear.setVisibility(View.GONE);
                    // Emptying the code field always dims the button again, whatever the phone
                    // field holds.
                    btNext.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * The same emptiness checks as the next button needs: phone first, then code, and only the
     * first failure is shown.
     */
    private boolean ParamsCheck() {
        boolean isCheck = false;
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
        } else if (TextUtils.isEmpty(etVerification.getText().toString())) {
            UtilDialog.showNormalToast("验证码不能为空");
        } else {
           isCheck=true;
        }

        return isCheck;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetValidationCodeReq": {
                GetValidationCodeRes.GetValidationCodeEty ret =
                        (GetValidationCodeRes.GetValidationCodeEty) response.getReturnObject();
                switch (resultCode) {
                    case 1000:
                        myCountDownTimer.start();
                        // The code label is dimmed while the countdown runs.
                        tvVerification.getBackground().setAlpha(200);
                        break;
                    default:
                        Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
            // The enterprise reply is handled like the personal one: 1000 starts the countdown,
            // and anything else shows the server's message.
            case "GetEntValidationCodeReq": {
                GetEntValidationCodeRes.GetEntValidationCodeEty ret =
                        (GetEntValidationCodeRes.GetEntValidationCodeEty) response.getReturnObject();
                switch (resultCode) {
                    case 1000:
                        myCountDownTimer.start();
                        tvVerification.getBackground().setAlpha(200);
                        break;
                    default:
                        Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
        }
    }
    }
