/*
 * Edits the short phone number passed in the "short_phone" extra and sends it with
 * ModifyShortPhoneReq when the menu save item is pressed. The screen closes once the server
 * returns 1000. A text watcher enables the save item only while the trimmed input is non-empty.
 * onCreateOptionsMenu creates that item disabled, and onOptionsItemSelected checks for empty input
 * again before sending.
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
import com.briberix.app.http.Req.enterprise.ModifyShortPhoneReq;
import com.briberix.app.http.Res.enterprise.ModifyShortPhoneRes;
import com.briberix.app.http.base.BaseResponse;

/**
 * Description: 修改企业短号
 */
public class EnterpriseModifyShortPhoneActivity extends BaseActionBarActivity {
    /**
     * Replaced in onCreate by the intent extra, and replaced again on save by the trimmed text
     * that is sent.
     */
    private String mShortPhone = "";
    private EditText mShortPhone_et;
    private MenuItem mSaveBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_short_phone_modify);
        setTitle("修改短号");

        mShortPhone = getIntent().getStringExtra("short_phone");

        mShortPhone_et = (EditText) findViewById(R.id.short_phone_modify_et);
        mShortPhone_et.setText(mShortPhone);
        // Places the cursor after the prefilled number.
        mShortPhone_et.setSelection(mShortPhone.length());
        mShortPhone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input such as "  " keeps save disabled. mSaveBtn exists once the
                // options menu is created; before that, as when a recreated screen restores the
                // field, nothing is set.
                boolean isEmpty = TextUtils.isEmpty(s.toString().trim());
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
        // Starts disabled even when the field is prefilled, so saving is possible only after the
        // user edits the text.
        mSaveBtn.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.btn_menu_save) {
            mShortPhone = mShortPhone_et.getText().toString().trim();

            // Blank input opens a tip dialog whose positive button only closes it, and no request
            // is sent.
            if (TextUtils.isEmpty(mShortPhone)) {
                DialogHelper.build(this)
                        .setTitle(getString(R.string.tip))
                        .setMessage("没有输入短号，请重新填写")
                        .setOnPositiveListener(null)
                        .create().show();
            } else {
                showLoading();
                HttpGet(new ModifyShortPhoneReq(mShortPhone));
            }
        }
        // Every item, including save, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();

        switch (tag) {
            case "ModifyShortPhoneReq":
                ModifyShortPhoneRes.ModifyShortPhoneEty ret = (ModifyShortPhoneRes.ModifyShortPhoneEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Success closes the screen without setting a result. Failure keeps the screen
                    // open and shows the server's message.
                    finish();
                } else {
                    Toast.makeText(this, ret.msg, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
