/*
 * Base for the Java app's screens that draw their own title bar (no toolbar holder, unlike
 * BaseActionBarActivity). It owns a blocking progress HUD, sends requests through HttpClient with
 * itself as listener, hides it on failure and logs out on 1003, and reports pause/resume to
 * CustomApplication. The registerReceiver field finishes the screen on "out_login"; subclasses
 * that want this register it themselves (LoginNewActivity does), and it is unregistered in
 * onDestroy only if it was registered.
 */
package com.briberix.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.briberix.app.CustomApplication;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.HttpResponseListener;

import java.math.BigDecimal;

public abstract class BaseActivity extends AppCompatActivity implements HttpResponseListener {

    KProgressHUD progressHUD;

    /**
     * Finishes this screen when an "out_login" broadcast arrives. Not registered here: a subclass
     * registers it with registerReceiver(registerReceiver, filter) and onDestroy removes it.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    private boolean isReceiverRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user cannot cancel the HUD, so every showLoading must be paired with dismissLoading,
        // which onResponseFail and onDestroy also call.
        progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中")
                .setDetailsLabel("请稍等...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Intent sticky = super.registerReceiver(receiver, filter);
        if (receiver == registerReceiver) {
            isReceiverRegistered = true;
        }
        return sticky;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        super.unregisterReceiver(receiver);
        if (receiver == registerReceiver) {
            isReceiverRegistered = false;
        }
    }

    /**
     * Checks isShowing first so repeated calls neither stack nor fail.
     */
    public void showLoading() {
        if (progressHUD != null && !progressHUD.isShowing()) {
            progressHUD.show();
        }
    }

    public void dismissLoading() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    protected void HttpGet(BaseRequest request) {
        HttpClient.getInstance(CustomApplication.getInstance()).get(request, this);
    }

    @Override
    public void onResponseFail(String tag, int resultCode) {
        dismissLoading();
        // 1003: the session is no longer valid.
        if (resultCode == HttpClient.CODE_SESSION_INVALID) {
            CustomApplication.getInstance().logout();
        }
    }

    /**
     * Hides the soft keyboard that belongs to view's window.
     */
    public void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Exact decimal product (e.g. unit price x kilometres) without float rounding noise.
     */
    public float mul(float v1, float v2) {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.multiply(b2).floatValue();
    }

    public int getDisplayWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public int getDisplayHeight() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    protected void onPause() {
        super.onPause();
        CustomApplication.getInstance().activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomApplication.getInstance().activityResumed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (isReceiverRegistered) {
            unregisterReceiver(registerReceiver);
        }
    }
}
