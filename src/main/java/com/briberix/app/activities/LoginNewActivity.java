/*
 * Entry login screen with two image buttons. Both open LoginSecondActivity, passing the
 * "isPersonal" extra as false for the company button and true for the personal button. onCreate
 * binds the views, registers the inherited registerReceiver for the "out_login" action, and shows
 * a notification-permission dialog if notifications are off. When the user returns with
 * notifications enabled, onResume closes that dialog and shows a toast.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.NotificationsUtils;
import com.briberix.app.views.UIAlertView;

public class LoginNewActivity extends BaseActivity {

    private boolean isPersonalView = true;

    /**
     * Stays null when notifications were enabled at creation, which is why onResume checks for
     * null before using it.
     */
    UIAlertView uiAlertView;


    @BindView(R.id.bt_personal)
    ImageView btPersonal;
    @BindView(R.id.bt_company)
    ImageView btCompany;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        initView();

        if (!NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance())) {
            uiAlertView = new UIAlertView(this, "温馨提示", "您没有开启通知栏权限，无法及时收到消息，请到设置中开启权限！", "以后再说", "去设置", 0);
            uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    uiAlertView.dismiss();
                }
                @Override
                public void doRight() {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            uiAlertView.show();
        }
    }

    private void initView() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        // registerReceiver is not declared in this class; it is inherited from BaseActivity.
        registerReceiver(registerReceiver, intentFilter);


        // Both buttons start the same activity and differ only in the boolean extra. This screen
        // is not finished, so it stays in the back stack behind the next one.
        btCompany.setOnClickListener(v->{
            Intent intent = new Intent(LoginNewActivity.this,LoginSecondActivity.class);
            intent.putExtra("isPersonal",false);
            startActivity(intent);
        });
        btPersonal.setOnClickListener(v->{
            Intent intent = new Intent(LoginNewActivity.this,LoginSecondActivity.class);
            intent.putExtra("isPersonal",true);
            startActivity(intent);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance())) {
            // Closes the dialog only if it is still showing, so the toast appears once, after
            // returning from settings with notifications enabled.
            if(uiAlertView != null && uiAlertView.isShowing()){
                uiAlertView.dismiss();
                Toast.makeText(this,"已获取通知权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }
}
