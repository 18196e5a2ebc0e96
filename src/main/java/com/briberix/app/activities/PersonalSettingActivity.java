/*
 * A settings screen whose only active control is the logout button. Tapping it builds a fresh
 * two-button confirmation dialog. Cancel only closes the dialog; confirm calls the application's
 * logout and then closes it. The screen sends no requests, so the response and resume overrides
 * add nothing to the base class.
 */
package com.briberix.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.views.UIAlertView;

public class PersonalSettingActivity extends BaseActionBarActivity {
    /**
     * Kept as a field so that a later tap, and both dialog callbacks, can reach the dialog
     * currently shown.
     */
    UIAlertView pushAlertView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_setting);
        setTitle("设置");
        findViewById(R.id.btn_out_login).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Closes a dialog that is still open before the reference is replaced; otherwise
                // an earlier dialog could stay on screen with nothing left pointing at it.
                if(pushAlertView!=null && pushAlertView.isShowing()){
                    pushAlertView.dismiss();
                }
                pushAlertView =new UIAlertView(PersonalSettingActivity.this, "温馨提示","你确定要退出登录？","取消","确定",2);
                // Colours the confirm button with the theme's main colour; the cancel button keeps
                // the dialog's own styling.
                pushAlertView.setdoRightTextColor(ContextCompat.getColor(PersonalSettingActivity.this,R.color.theme_main_color));
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        // Logout runs before the dismiss, so the dialog is closed only after the
                        // logout call has returned.
                        CustomApplication.getInstance().logout();
                        pushAlertView.dismiss();
                    }

                });
                pushAlertView.show();
            }
        });
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
