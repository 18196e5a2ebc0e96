/*
 * Shows the splash screen, checks four runtime permissions and starts the push SDK before sending
 * the user on. If storage (on API 23 and up), phone state and both location permissions are
 * already granted, it waits one second and then opens the login, enterprise or personal screen
 * based on the stored user id and company flag. Otherwise it asks for all four, and
 * onRequestPermissionsResult either continues to the login screen or shows an exit dialog. The
 * push intent service is registered on every onCreate, whichever branch runs.
 */
package com.briberix.app.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.gyf.barlibrary.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.getui.DemoIntentService;
import com.briberix.app.getui.DemoPushService;

public class SplashActivity extends Activity {


    /**
     * Request code shared by requestPermission and onRequestPermissionsResult; results with any
     * other code are passed to super untouched.
     */
    private static final int REQUEST_PERMISSION = 0;
    protected ImmersionBar mImmersionBar;
    // 个推推送服务
    private Class userPushService = DemoPushService.class;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_splash);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false)
                .init();

        // Each check asks PackageManager about this app's own package, so a true value means the
        // permission is already granted.
        PackageManager pkgManager = getPackageManager();
        //读写存储权限
        boolean sdCardWritePermission =
                pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phonePermission =
                pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        //定位权限
        boolean coarseLocationPermission =
                pkgManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean fineLocationPermission =
                pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;


        //android 6.0以下无需申请存储权限
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || sdCardWritePermission) && phonePermission && coarseLocationPermission && fineLocationPermission) {

            // 初始化个推 SDK 服务
            PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            // Reached only when all four checks pass, with storage counted as passed below API 23.
            // The Handler is created on the main thread in onCreate, so the Runnable runs there
            // after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A stored user id of 0 means nobody is logged in, so the login screen is
                    // shown; every branch calls finish so Back does not return to the splash.
                    if (CustomApplication.getInstance().getAccountId() == 0) {
                        startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                        finish();
                    } else {
                        // Logged-in users are split by the company flag into the enterprise or the
                        // personal main screen.
                        if (CustomApplication.getInstance().isCompany()) {
                            //企业
                            startActivity(new Intent(SplashActivity.this, EnteriseMainViewActivity2.class));
                            finish();
                        } else {
                            startActivity(new Intent(SplashActivity.this, PersonalMainViewActivity2.class));
                            finish();
                        }
                    }
                }
            }, 1000);
        } else {
            // Asks for all four permissions, even ones already granted; the answer arrives
            // asynchronously in onRequestPermissionsResult.
            requestPermission();
        }

        // 注册个推 intentService，sdk 会使用 DemoIntentService 传递数据
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
    }

    private void requestPermission() {
        // The order of this array fixes the grantResults indices 0 to 3 checked in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // All four must be granted. The length check makes an empty or short result array
            // count as a denial instead of throwing on the index reads.
            if (grantResults.length == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED
                    && grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                // 初始化个推 SDK 服务
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a grant here the user always goes to the login screen, with none
                        // of the user-id branching done in onCreate.
                        startActivity(new Intent(SplashActivity.this, LoginNewActivity.class));
                        finish();
                    }
                }, 1000);
            } else {
                // Any single denial shows this dialog; its only button dismisses it and finishes
                // the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("APP需要申请必要权限，您拒绝之后APP将无法使用！！");
                builder.setTitle("提示");
                builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.create().show();
                // 权限被拒绝时仍然初始化个推 SDK 服务
                Log.e("SplashActivity", "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some "
                        + "functions will not work");
                // The push SDK is still initialized after a denial, so it starts on every path
                // through this method.
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate; the null check covers a destroy before it
        // was assigned.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

    }
}
