/*
 * Changes the account's phone number in two steps: request a verification code for the typed
 * number, then submit the number together with the code. The isEnt intent flag picks the
 * enterprise or the user request class for both steps. A code request accepted by the server dims
 * the verificate button and starts a countdown on it. A successful change shows a notice and logs
 * out through CustomApplication. Text watchers show each field's clear icon only while it holds
 * non-blank text, and tapping an icon empties its field.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEntValidationCodeReq;
import com.briberix.app.http.Req.enterprise.ModifyUserPhoneReq;
import com.briberix.app.http.Req.user.GetValidationCodeReq;
import com.briberix.app.http.Res.enterprise.GetEntValidationCodeRes;
import com.briberix.app.http.Res.enterprise.ModifyEntPhoneRes;
import com.briberix.app.http.Res.user.GetValidationCodeRes;
import com.briberix.app.http.Res.user.ModifyUserPhoneRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.MyCountDownTimer;
import com.briberix.app.util.UtilDialog;

/**
 * 用于修改手机号码
 */

public class PersonalPhoneModifyActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verificate_et)
    EditText verificateEt;
    @BindView(R.id.iv_ver_clear)
    ImageView ivVerClear;
    @BindView(R.id.verificate)
    TextView verificate;
    /**
     * Prefilled from the member_phone extra, then replaced by the trimmed input when the user
     * saves.
     */
    private String mPhone;
    private boolean isEnt;//true 企业  false 员工
    MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_phone_modify);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("修改手机号");

        mPhone = getIntent().getStringExtra("member_phone");
        isEnt = getIntent().getBooleanExtra("isEnt", false);

        phoneEt.setText(mPhone);
        // Puts the cursor after the last digit so editing continues at the end.
        phoneEt.setSelection(mPhone.length());

        verificate.setOnClickListener(v -> {
            // Checks the untrimmed text, so a number of only spaces passes and is sent as typed.
            // Save, by contrast, trims it.
            if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                UtilDialog.showNormalToast("手机号码不能为空");
            } else {
                String phone = phoneEt.getText().toString();
                showLoading();
                if (isEnt) {
                    HttpGet(new GetEntValidationCodeReq(phone));
                } else {
                    HttpGet(new GetValidationCodeReq(phone));
                }
            }
        });

        back.setOnClickListener(view -> finish());
        save.setOnClickListener(view -> {
            // Validation runs before the loading indicator, so a failed check shows only its
            // toast.
            if (ParamsCheck()) {
                mPhone = phoneEt.getText().toString().trim();
                String verificateCode = verificateEt.getText().toString();
                showLoading();
                if (isEnt) {
                    // The enterprise and user requests share the simple name ModifyUserPhoneReq,
                    // so the user one is written with its full package.
                    HttpGet(new ModifyUserPhoneReq(mPhone, verificateCode));
                } else {
                    HttpGet(new com.briberix.app.http.Req.user.ModifyUserPhoneReq(mPhone, verificateCode));
                }
            }
        });

        //检测phoneEt,显示或隐藏清除图标
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank-after-trim text hides the clear icon; any visible character shows it.
                if (!phoneEt.getText().toString().trim().equals("")) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        verificateEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!verificateEt.getText().toString().trim().equals("")) {
                    ivVerClear.setVisibility(View.VISIBLE);
                } else {
                    ivVerClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ivPhoneClear.setOnClickListener(view -> {
            // Setting empty text also fires the watcher, which hides the icon; the explicit hide
            // below gives the same result.
            phoneEt.setText("");
            ivPhoneClear.setVisibility(View.GONE);
        });
        ivVerClear.setOnClickListener(view -> {
            verificateEt.setText("");
            ivVerClear.setVisibility(View.GONE);
        });
        // Built with 120000 ms total and 1000 ms steps on the verificate view. It starts only from
        // the code-request success branches below.
        myCountDownTimer = new MyCountDownTimer(120000L, 1000L, verificate);
    }

    /**
     * Checks the phone first, then the code, so only the first empty field's toast appears. Both
     * checks use untrimmed text.
     */
    private boolean ParamsCheck() {
        //以下关于手机端数据验证
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            UtilDialog.showNormalToast("手机号不能为空");
            return false;
        } else if (TextUtils.isEmpty(verificateEt.getText().toString())) {
            UtilDialog.showNormalToast("验证码不能为空");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            // Enterprise and user change responses both arrive under this tag, so isEnt, not the
            // tag, picks which entity type to cast.
            case "ModifyUserPhoneReq":
                if (isEnt) {
                    ModifyEntPhoneRes.ModifyEntPhoneEty entRet = (ModifyEntPhoneRes.ModifyEntPhoneEty) response.getReturnObject();
                    if (resultCode == 1000) {
                        UtilDialog.showNormalToast("帐号已修改，请重新登录");
                        // Both success branches show the same notice and then log out.
                        CustomApplication.getInstance().logout();
                    } else {
                        Toast.makeText(this, entRet.msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ModifyUserPhoneRes.ModifyUserPhoneEty userRet = (ModifyUserPhoneRes.ModifyUserPhoneEty) response.getReturnObject();
                    if (resultCode == 1000) {
                        UtilDialog.showNormalToast("帐号已修改，请重新登录");
                        CustomApplication.getInstance().logout();
                    } else {
                        Toast.makeText(this, userRet.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case "GetEntValidationCodeReq":
                GetEntValidationCodeRes.GetEntValidationCodeEty entCodeRet = (GetEntValidationCodeRes.GetEntValidationCodeEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Drawable alpha runs from 0 to 255, so 200 dims the button background
                    // slightly before the countdown starts.
                    verificate.getBackground().setAlpha(200);
                    myCountDownTimer.start();
                } else {
                    Toast.makeText(this, entCodeRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            // Handled the same way as the enterprise code response: only 1000 starts the
            // countdown, and any other code toasts the server message.
            case "GetValidationCodeReq":
                GetValidationCodeRes.GetValidationCodeEty codeRet = (GetValidationCodeRes.GetValidationCodeEty) response.getReturnObject();
                if (resultCode == 1000) {
                    verificate.getBackground().setAlpha(200);
                    myCountDownTimer.start();
                } else {
                    Toast.makeText(this, codeRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
