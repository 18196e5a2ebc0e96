/*
 * Edits a short phone number passed in through the "short_phone" extra. The save menu item is
 * enabled only while the trimmed text is not empty. Saving shows a loading indicator and sends a
 * ModifyShortPhoneReq through HttpGet. onResponseSuccess routes on the tag "ModifyShortPhoneReq":
 * it closes the screen on result code 1000 and otherwise shows the returned message.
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
import com.briberix.app.http.Req.user.ModifyShortPhoneReq;
import com.briberix.app.http.Res.user.ModifyShortPhoneRes;
import com.briberix.app.http.base.BaseResponse;

public class ModifyShortPhoneActivity extends BaseActionBarActivity {
    /**
     * Replaced in onCreate by the extra, then overwritten with the trimmed input when the user
     * saves.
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
        // Places the cursor after the prefilled text; for example, a four-character number puts it
        // at index 4.
        mShortPhone_et.setSelection(mShortPhone.length());
        
        // The watcher is added after setText, so the prefilled value does not trigger it.
        mShortPhone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
    
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so "  " disables save. mSaveBtn is
                // assigned in onCreateOptionsMenu; before that, as when a recreated screen
                // restores the field, nothing is set.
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
        // Starts disabled even when text was prefilled; only an edit enables it.
        mSaveBtn.setEnabled(false);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        
        if (item.getItemId() == R.id.btn_menu_save) {
    
            mShortPhone= mShortPhone_et.getText().toString().trim();
    
            if (TextUtils.isEmpty(mShortPhone)) {
                // The positive listener is null, so the dialog only informs the user and nothing
                // is sent.
                DialogHelper.build(this)
                        .setTitle(getString(R.string.tip))
                        .setMessage("没有输入短号，请重新填写")
                        .setOnPositiveListener(null)
                        .create()
                        .show();
            } else {
                
                // Paired with dismissLoading at the top of onResponseSuccess, which runs for every
                // tag.
                showLoading();
                ModifyShortPhoneReq req = new ModifyShortPhoneReq(mShortPhone);
                HttpGet(req);
            }
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    
  
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
    
        // Only the "ModifyShortPhoneReq" tag is handled; any other tag just closes the loading
        // indicator.
        switch (tag) {
        
            case "ModifyShortPhoneReq": {
                ModifyShortPhoneRes.ModifyShortPhoneEty ret = (ModifyShortPhoneRes.ModifyShortPhoneEty) response.getReturnObject();
    
                // Only code 1000 finishes the screen. Any other code keeps the screen open and
                // shows ret.msg as a toast.
                if (resultCode == 1000) {
                    finish();
                } else {
                    Toast.makeText(this,ret.msg,Toast.LENGTH_SHORT).show();
                }
            } break;
    
            default:
                
                break;
        }
    }
    
}
