/*
 * Shows the entry screen with personal and enterprise login buttons, each opening its own login
 * activity. It asks for the phone-state permission through HiPermission and closes itself if the
 * request is closed. It also checks whether notifications are enabled and shows a dialog pointing
 * to system settings. onResume checks again when the user comes back. A receiver registered in
 * onCreate and unregistered in onDestroy finishes the screen when an "out_login" broadcast
 * arrives.
 */
package com.briberix.app.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.NotificationsUtils;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class StartActivity extends Activity implements View.OnClickListener {

    Button mPersonalLogin_btn;
    Button mEnterpriseLogin_btn;

    protected ImmersionBar mImmersionBar;

    /**
     * Finishes this screen on any "out_login" broadcast, so a login flow started from here can
     * close it without holding a reference to it.
     */
    BroadcastReceiver registerReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           finish();
        }
    };
    UIAlertView uiAlertView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_start);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .init();

        mPersonalLogin_btn = (Button) findViewById(R.id.cf_start_person_login_btn);
        mEnterpriseLogin_btn = (Button) findViewById(R.id.cf_start_enterprise_login_btn);

        mPersonalLogin_btn.setOnClickListener(this);
        mEnterpriseLogin_btn.setOnClickListener(this);
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("out_login");
        // Must stay paired with unregisterReceiver in onDestroy; skipping either leaks the
        // receiver or throws on unregister.
        registerReceiver(registerReceiver,intentFilter);

        List<PermissonItem> permissonItems = new ArrayList<PermissonItem>();
        permissonItems.add(new PermissonItem(Manifest.permission.READ_PHONE_STATE, "获取手机信息", R.drawable.permission_ic_memory));

        // Only onClose acts: it shows a toast and finishes the screen. The finish, deny and grant
        // callbacks are left empty.
        HiPermission.create(this).permissions(permissonItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Toast.makeText(StartActivity.this,"拒绝权限申请之后无法正常使用!",Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onDeny(String permission, int position) {

            }

            @Override
            public void onGuarantee(String permission, int position) {

            }
        });

        // uiAlertView is created only when notifications are off, so it stays null otherwise and
        // onResume then does nothing.
        boolean isOpened = NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance());
        if(!isOpened){
           uiAlertView = new UIAlertView(StartActivity.this, "温馨提示", "您没有开启通知栏权限，无法及时收到消息，请到设置中开启权限！", "以后再说", "去设置", 0);
            uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                @Override
                public void doLeft() {
                    uiAlertView.dismiss();

                }
                @Override
                public void doRight() {
                    // Opens the general settings page without dismissing the dialog; the dialog is
                    // closed in onResume once notifications are found enabled.
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            uiAlertView.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断权限是否开启
        boolean isOpened = NotificationsUtils.isNotificationEnabled(CustomApplication.getInstance());
        // Runs after onCreate and again when the user returns from settings; the dialog is
        // dismissed and the toast shown only if notifications are now on and the dialog is still
        // visible.
        if(isOpened){
            //已打开权限
            if(uiAlertView!=null&&uiAlertView.isShowing()){
                uiAlertView.dismiss();
                Toast.makeText(this,"已获取通知权限",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Neither branch finishes this activity, so it stays on the back stack until an
        // "out_login" broadcast arrives.
        if (id == R.id.cf_start_person_login_btn) {
            DebugFlag.logInfo("StartActivity", "Personal Login");
            Intent intent = new Intent(this, PersonalLoginActivity.class);
            startActivity(intent);

        } else if (id == R.id.cf_start_enterprise_login_btn) {
            DebugFlag.logInfo("StartActivity", "Enterprise Login");
            Intent intent = new Intent(this, EnterpriseLoginActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the receiver registered in onCreate before the ImmersionBar is released.
        unregisterReceiver(registerReceiver);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
