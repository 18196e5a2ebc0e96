/*
 * Completes a personal registration by taking the phone and verification code passed in, reading a
 * password and name from the form, and sending them through CFHttpEngine.personalPhoneRegister.
 * The reply comes back to onReceivedData because this activity is the request's DataListener. A
 * loading dialog shown at submit is dismissed first thing in that callback. On result code 1000 it
 * stores phone and password in PreferencesUtility, saves the user id and cid in CustomApplication,
 * marks the user as not a company and opens BindEnterpriseCodeActivity; every other outcome ends
 * in a toast.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.data.UserInfoData;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

public class RegisterSecondActivity extends BaseActivity implements CFHttpEngine.DataListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.iv_name_clear)
    ImageView ivNameClear;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_name)
    EditText etName;
    String phone;
    String verificateCode;
    String passWord;
    String name;
    PreferencesUtility preferencesUtility;
    /**
     * Handle of the register request, passed to the loading dialog together with the loading text.
     */
    private AsyncTask mPersonalRegisterTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        verificateCode = getIntent().getStringExtra("verificateCode");
        // Starts dimmed at alpha 200; the password watcher switches it between 200 and 255 as the
        // field empties or fills.
        btNext.getBackground().setAlpha(200);
        preferencesUtility = PreferencesUtility.getInstance(this);
        onClick();
    }

    public void onClick() {
        back.setOnClickListener(view -> finish());
        btNext.setOnClickListener(view -> {
            passWord = etPassword.getText().toString().trim();
            name = etName.getText().toString().trim();
            // Validation runs before the extras are checked, so a missing phone or code makes the
            // click silently skip the request.
            if (ParamsCheck() && phone != null && verificateCode != null) {
                // The activity is passed both as context and as listener, so the result arrives in
                // onReceivedData with apiId API_PERSONAL_REGISTER.
                mPersonalRegisterTask = CFHttpEngine.getInstance()
                        .personalPhoneRegister(RegisterSecondActivity.this, phone, verificateCode, passWord, name, RegisterSecondActivity.this);
                UtilDialog.showDialogLoading(RegisterSecondActivity.this, getString(R.string.tip_is_loading), mPersonalRegisterTask);
            }
        });
        // This icon clears only the password field; the name field keeps its text.
        ivPhoneClear.setOnClickListener(view -> {
            etPassword.setText("");
            ivPhoneClear.setVisibility(View.GONE);

        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!etPassword.getText().toString().trim().equals("")) {
                    ivPhoneClear.setVisibility(View.VISIBLE);
                    btNext.getBackground().setAlpha(255);
                } else {
                    ivPhoneClear.setVisibility(View.GONE);
                    btNext.getBackground().setAlpha(200);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks run in order: blank password, password shorter than 6 after trimming, blank name. The
     * first failure shows its toast and stops, so with both fields empty only the password message
     * appears.
     */
    private boolean ParamsCheck() {
        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            UtilDialog.showNormalToast("设置的密码不能为空");
            return false;
        }
        if (etPassword.getText().toString().trim().length() < 6) {
            UtilDialog.showNormalToast("设置的密码必须大于6位");
            return false;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            UtilDialog.showNormalToast("姓名不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        // Dismissal comes before every branch, so the dialog closes on network error, success and
        // server failure alike.
        UtilDialog.dismissLoadingDialog(RegisterSecondActivity.this);
        // errorId 1: network connection failed
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }

        // Only API_PERSONAL_REGISTER has a case; any other apiId does nothing beyond the dismissal
        // above.
        switch (apiId) {

            // personal phone registration
            case CFHttpEngine.API_PERSONAL_REGISTER:
                // A null result is reported as a failed server connection rather than read as
                // data.
                if (object != null) {
                    UserInfoData userInfoData = (UserInfoData) object;
                    int resultCode = userInfoData.getResultCode();
                    // Only code 1000 is treated as success; any other code shows the msg carried
                    // in the response.
                    if (resultCode == 1000) {
                        // These are the phone and passWord fields set on the click that sent the
                        // request.
                        preferencesUtility.setPhone(phone);
                        preferencesUtility.setPwd(passWord);
                        CustomApplication.getInstance().saveUserId(userInfoData.getUserId());
                        CustomApplication.getInstance().saveCidKey(userInfoData.getCid());
                        // Marks the session as personal rather than company before the next screen
                        // opens.
                        CustomApplication.getInstance().setCompany(false);
                        Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                        startActivity(intent);
                    } else {
                        UtilDialog.showNormalToast(userInfoData.getMsg());
                    }
                } else {
                    UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
                }
                break;
        }
    }
}
