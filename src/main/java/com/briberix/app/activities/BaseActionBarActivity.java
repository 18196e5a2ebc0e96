/*
 * Base for screens with a toolbar. onCreate installs a holder layout containing a Toolbar, and
 * later setContentView calls inflate into its view_holder frame instead of replacing the window
 * content. It also owns a blocking progress HUD, the immersive status bar, and a receiver that
 * finishes the screen on the "out_login" broadcast; all of these are released in onDestroy. Pause
 * and resume are reported to CustomApplication, and HTTP failures with code 1003 log the user out.
 */
package com.briberix.app.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.MenuColorizer;

public abstract class BaseActionBarActivity extends AppCompatActivity implements HttpResponseListener {
    /**
     * Both flags are read only in onCreate, so setOverlayActionBar and enableProgress take effect
     * only when called before super.onCreate.
     */
    private boolean isOverlayActionBar, isSpecialActionbar;
    private ProgressBar mProgressBar;
    KProgressHUD progressHUD;
    protected ImmersionBar mImmersionBar;

    /**
     * Every live screen built on this class finishes when an "out_login" broadcast arrives. It is
     * registered in onCreate and removed in onDestroy.
     */
    BroadcastReceiver registerReceiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version because the overridden setContentView looks up view_holder,
        // which exists only after this holder layout is set.
        super.setContentView(isOverlayActionBar ? R.layout.toolbar_acitvity_overlay_holder : R.layout.toolbar_acitvity_holder);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (isSpecialActionbar) {
            mProgressBar = findViewById(R.id.progress_spinner);
        }
        setUpToolBar();
        // The user cannot cancel the HUD, so every showLoading must be paired with dismissLoading,
        // which onResponseFail and onDestroy also call.
        progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中")
                .setDetailsLabel("请稍等...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        //状态栏沉浸式
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        registerReceiver(registerReceiver,intentFilter);

    }

    /**
     * Checks isShowing first so repeated calls neither stack nor fail. Both methods need onCreate
     * to have built progressHUD first.
     */
    public void showLoading() {
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }
    }

    public void dismissLoading() {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    private void setUpToolBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * Clears the holder before inflating, so a second call replaces the content rather than
     * appending to it, while the toolbar stays.
     */
    @Override
    public void setContentView(int layoutResID) {
        ((FrameLayout) findViewById(R.id.view_holder)).removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, (FrameLayout) findViewById(R.id.view_holder));
    }

    @Override
    public void setContentView(View view) {
        ((FrameLayout) findViewById(R.id.view_holder)).removeAllViews();
        ((FrameLayout) findViewById(R.id.view_holder)).addView(view);
    }

    /**
     * Without enableProgress before onCreate there is no spinner reference. Asking to show the
     * spinner then throws IllegalArgumentException, and hiding it falls back to looking up the
     * view.
     */
    public void setProgressVisible(boolean bool) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(bool ? View.VISIBLE : View.GONE);
        } else {
            if (bool) throw new IllegalArgumentException("may not execute enableProgress() ");
            View v = findViewById(R.id.progress_spinner);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
        // Matches the registration in onCreate; without it the receiver would stay registered
        // after the screen is gone.
        unregisterReceiver(registerReceiver);
        if (mImmersionBar!=null)
            mImmersionBar.destroy();
    }

    protected void enableProgress() {
        isSpecialActionbar = true;
    }

    public void setOverlayActionBar(boolean bool) {
        isOverlayActionBar = bool;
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
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuColorizer.colorMenu(this, menu, R.color.theme_main_color);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        // The toolbar's home arrow finishes the screen; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else success = super.onOptionsItemSelected(item);
        return success;
    }

    protected void HttpGet(BaseRequest request) {
        HttpClient.getInstance(CustomApplication.getInstance()).get(request, this);
    }

    @Override
    public void onResponseFail(String tag, int pos) {
        dismissLoading();
        // Any failure first hides the HUD; a failure with pos 1003 also logs the user out through
        // CustomApplication.
        if (pos == HttpClient.CODE_SESSION_INVALID){
            CustomApplication.getInstance().logout();
        }
    }

    /**
     * Toggles both divider variants; whichever one the holder layout lacks is skipped by the null
     * check.
     */
    protected void setDivideLineVisible(boolean bool) {
        View v;
        v = findViewById(R.id.toolbar_divide_line_normal);
        if (v!=null) {
            v.setVisibility(bool ? View.VISIBLE:View.GONE);
        }
        v = findViewById(R.id.toolbar_divide_line_dark);
        if (v!=null) {
            v.setVisibility(bool ? View.VISIBLE:View.GONE);
        }
    }

    protected void setBackgroundColor(int colorId){
        View v = findViewById(R.id.base_toolbar_activity_holder);
        if (v!=null) v.setBackgroundResource(colorId);
    }
}
