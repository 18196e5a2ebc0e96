/*
 * Lets the user edit a display name and submit it through one of two name-change requests, picked
 * by the isEnt intent flag. onCreate fills the edit field from the member_name extra and attaches
 * a watcher that enables the save menu item only while the trimmed text is non-empty.
 * onCreateOptionsMenu creates that item disabled. Pressing save trims and re-checks the text,
 * shows a loading indicator and sends the request. onResponseSuccess hides the indicator, then
 * closes the screen on success or toasts the server message.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.briberix.app.R;
import com.briberix.app.dialog.DialogHelper;
import com.briberix.app.http.Req.enterprise.ModifyEntUserNameReq;
import com.briberix.app.http.Req.user.ModifyUserNameReq;
import com.briberix.app.http.Res.enterprise.ModifyEntUserNameRes;
import com.briberix.app.http.Res.user.ModifyUserNameRes;
import com.briberix.app.http.base.BaseResponse;

public class PersonalNameModifyActivity extends BaseActivity {

    /**
     * Holds the name passed in by the caller, then the trimmed text that save sends.
     */
    private String mUserName;
    private EditText mUserName_et;
    /**
     * Set in onCreateOptionsMenu; the text watcher in onCreate toggles its enabled state.
     */
    private MenuItem mSaveBtn;
    private boolean isEnt;//true 企业  false 员工

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cf_activity_personal_name_modify);
        setTitle("修改显示名");

        mUserName = getIntent().getStringExtra("member_name");
        isEnt = getIntent().getBooleanExtra("isEnt", false);

        mUserName_et = (EditText) findViewById(R.id.user_name_modify_et);
        mUserName_et.setText(mUserName);
        // Puts the cursor after the last character so typing appends to the existing name.
        mUserName_et.setSelection(mUserName.length());

        mUserName_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace counts as empty, so text of only spaces disables save just as blank
                // text does.
                boolean isEmpty = TextUtils.isEmpty(charSequence.toString().trim());
                if (mSaveBtn != null) {
                    mSaveBtn.setEnabled(!isEmpty);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok_btn, menu);
        mSaveBtn = menu.findItem(R.id.btn_menu_save);
        // Starts disabled, so the prefilled name cannot be saved until the user changes the text
        // at least once.
        mSaveBtn.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_menu_save) {
            // The trimmed text is stored in mUserName, so the request sends the name without
            // surrounding spaces.
            mUserName = mUserName_et.getText().toString().trim();
            // An empty name after trimming shows a tip dialog and sends no request.
            if (TextUtils.isEmpty(mUserName)) {
                DialogHelper.build(this)
                        .setTitle(getString(R.string.tip))
                        .setMessage("没有输入用户名称，请重新填写")
                        .setOnPositiveListener(null)
                        .create()
                        .show();
            } else {
                showLoading();
                // isEnt picks the enterprise request; otherwise the user request is sent.
                if (isEnt) {
                    HttpGet(new ModifyEntUserNameReq(mUserName));
                } else {
                    HttpGet(new ModifyUserNameReq(mUserName));
                }
            }
        }
        // Every item, save included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // The loading indicator is hidden before branching, so it closes for either tag.
        dismissLoading();

        switch (tag) {
            case "ModifyUserNameReq":
                ModifyUserNameRes.ModifyUserNameEty ret = (ModifyUserNameRes.ModifyUserNameEty) response.getReturnObject();
                // Only result code 1000 finishes the screen; any other code toasts the msg field
                // of the response entity.
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case "ModifyEntUserNameReq":
                ModifyEntUserNameRes.ModifyEntUserNameEty entRet = (ModifyEntUserNameRes.ModifyEntUserNameEty) response.getReturnObject();
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this, entRet.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
