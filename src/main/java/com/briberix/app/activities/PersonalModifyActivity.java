/*
 * Edits one text value, either a name or a short number, picked by the "title" intent extra. That
 * title also picks the layout. The "etInfo", "etHint" and "isEnt" extras supply the start text,
 * the hint and whether the enterprise or user request is sent. The sure button checks the input is
 * not empty and sends the request with the loading dialog shown. A reply with code 1000 closes the
 * screen; other codes show a toast.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.dialog.DialogHelper;
import com.briberix.app.http.Req.enterprise.ModifyEntUserNameReq;
import com.briberix.app.http.Req.enterprise.ModifyShortPhoneReq;
import com.briberix.app.http.Req.user.ModifyUserNameReq;
import com.briberix.app.http.Res.enterprise.ModifyEntUserNameRes;
import com.briberix.app.http.Res.user.ModifyUserNameRes;
import com.briberix.app.http.base.BaseResponse;

public class PersonalModifyActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.et_modify)
    EditText etModify;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.sure)
    TextView sure;

    private String mInfo;
    private String mHint;
    /**
     * Chooses between the enterprise and user request classes for both edits; it is false when the
     * extra is missing.
     */
    private boolean isEnt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "title" extra must be present: it is read here, shown as the heading, and read again
        // on each click to choose the action.
        if (getIntent().getStringExtra("title").equals("修改短号")) { //修改短号的界面布局
            setContentView(R.layout.cf_activity_personal_modify_short);
        } else {
            setContentView(R.layout.cf_activity_personal_modify);
        }
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        ButterKnife.bind(this);
        mInfo = getIntent().getStringExtra("etInfo");
        mHint = getIntent().getStringExtra("etHint");
        isEnt = getIntent().getBooleanExtra("isEnt",false);
        title.setText(getIntent().getStringExtra("title"));
        hint.setText(mHint);
        etModify.setText(mInfo);
        // Puts the cursor after the current text; this needs a non-null "etInfo" extra.
        etModify.setSelection(mInfo.length());

        back.setOnClickListener(v -> finish());

        sure.setOnClickListener(v -> {
            // Trimmed, so input made only of spaces counts as empty and is rejected below.
            String currentInfo = etModify.getText().toString().trim();
            switch (getIntent().getStringExtra("title")) {
                case "修改姓名":
                    if (TextUtils.isEmpty(currentInfo)) {
                        DialogHelper.build(this).setTitle(getString(R.string.tip))
                                .setMessage("没有输入用户名称，请重新填写")
                                .setOnPositiveListener(null)
                                .create()
                                .show();
                        // Returns before showLoading, so a rejected input never leaves the loading
                        // dialog open.
                        return;
                    }

                    showLoading();
                    // The same trimmed text goes to the enterprise or the user name request,
                    // depending on isEnt.
                    if(isEnt){
                        HttpGet(new ModifyEntUserNameReq(currentInfo));
                    }else {
                        HttpGet(new ModifyUserNameReq(currentInfo));
                    }
                    break;

                case "修改短号":
                    if (TextUtils.isEmpty(etModify.getText().toString().trim())) {
                        DialogHelper.build(this).setTitle(getString(R.string.tip))
                                .setMessage("没有输入短号，请重新填写")
                                .setOnPositiveListener(null)
                                .create()
                                .show();
                        return;
                    }

                    showLoading();
                    if(isEnt){
                        HttpGet(new ModifyShortPhoneReq(currentInfo));
                    }else {
                        // The user short-number request has the same simple name as the enterprise
                        // one, so its class is written out in full.
                        HttpGet(new com.briberix.app.http.Req.user.ModifyShortPhoneReq(currentInfo));
                    }
                    break;
            }
        });


    }


    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Closes the loading dialog for every response tag.
        dismissLoading();
        switch (tag) {
            case "ModifyUserNameReq":
                dismissLoading();
                ModifyUserNameRes.ModifyUserNameEty ret = (ModifyUserNameRes.ModifyUserNameEty) response.getReturnObject();
                // Code 1000 closes the screen, so the caller sees the new value only once the
                // server accepts it.
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;

            case "ModifyEntUserNameReq":
                dismissLoading();
                ModifyEntUserNameRes.ModifyEntUserNameEty retEnt = (ModifyEntUserNameRes.ModifyEntUserNameEty) response.getReturnObject();
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, retEnt.msg, Toast.LENGTH_SHORT).show();
                }
                break;

            // The short-number reply is handled here for both the enterprise and the user request,
            // and shows a fixed failure message rather than one from the server.
            case "ModifyShortPhoneReq":
                dismissLoading();
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, "修改短号失败", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
