/*
 * Collects a password as the second step of a registration, carrying the phone and verification
 * code from the previous screen and forwarding all three to RegisterEntInfoActivity without any
 * network call. onCreate reads the two extras and then wires the listeners through onClick. The
 * next button only advances when ParamsCheck passes and both extras were present. A text watcher
 * keeps the clear icon and the button's opacity in step with whether the field holds non-blank
 * text.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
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
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.PreferencesUtility;
import com.briberix.app.util.UtilDialog;

public class RegisterEntSecondActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_phone_clear)
    ImageView ivPhoneClear;
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.et_password)
    EditText etPassword;
    String phone;
    String verificateCode;
    String passWord;

    PreferencesUtility preferencesUtility;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ent_register_second);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        verificateCode = getIntent().getStringExtra("verificateCode");
        // The button starts dimmed at alpha 200 of 255, and the text watcher raises it to 255 once
        // the field has non-blank text; this only changes its look, because clicks still go
        // through ParamsCheck.
        btNext.getBackground().setAlpha(200);
        preferencesUtility = PreferencesUtility.getInstance(this);
        onClick();
    }

    public void onClick() {
        back.setOnClickListener(view -> RegisterEntSecondActivity.this.finish());
        btNext.setOnClickListener(view -> {
            // The trimmed value is both what ParamsCheck measures and what is forwarded, so "
            // abc123 " is sent on as "abc123".
            passWord = etPassword.getText().toString().trim();
            // ParamsCheck runs first, so its toast can appear even when an extra is missing; if
            // phone or verificateCode is null the click does nothing further.
            if (ParamsCheck() && phone != null && verificateCode != null) {
                Intent intent = new Intent(this, RegisterEntInfoActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("password", passWord);
                intent.putExtra("verificateCode", verificateCode);
                startActivity(intent);
            }
        });
        // Setting empty text also fires onTextChanged below, which hides this icon and dims the
        // button again.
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
                // Checks the field's current trimmed text rather than the charSequence argument,
                // so input that is only spaces counts as empty.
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
     * Rejects blank input first, then input shorter than 6 characters after trimming, each with
     * its own toast and a false result; "12345" fails the second check and "123456" passes.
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
        return true;
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

}
