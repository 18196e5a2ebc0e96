/*
 * Hosts the personal-account home screen: a non-swipeable three-tab pager, a navigation drawer,
 * and a toolbar that changes style with the selected tab. onCreate builds the views through
 * bindView, asks for location permission, and listens for the "out_login" broadcast. The receiver
 * is removed again in onDestroy. Drawer clicks either open other screens, confirm a logout, or
 * send a switch-account request through HttpGet. That request's reply comes back to
 * onResponseSuccess or onResponseFail, and either one hides the loading spinner. The back key uses
 * a press-twice-to-exit rule, timed by a Handler that clears the isExit flag.
 */
package com.briberix.app.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.adapter.CustomViewPager;
import com.briberix.app.adapter.TabPageIndicatorAdapter;
import com.briberix.app.fragmentitem.NavigationDrawerLayout;
import com.briberix.app.fragmentitem.TabFragment;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.Req.user.PersonalSwitchAccountReq;
import com.briberix.app.http.Res.user.PersonalSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class PersonalMainViewActivity extends BaseActionBarActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, HttpResponseListener {

    /**
     * Holds the tag for this screen's log output.
     */
    private static final String TAG = "PersonalMainViewActivity";
    protected ImmersionBar mImmersionBar;
    private CustomViewPager mPager;

    /**
     * This is the only message code MyHandler acts on; a delayed message with it clears isExit.
     */
    public static final int MSG_EXIT        = 0;
    /**
     * Bound to the main looper and holds the activity only weakly, so a pending exit message does
     * not keep a finished activity in memory.
     */
    private final        Handler  mHandler         = new MyHandler(this);
    private NavigationDrawerLayout mNavigationDrawerLayout;
    /**
     * Public so code outside this class can reach the toolbar container.
     */
    public View mToolbarView_ll;
    KProgressHUD progressHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the tab indicator style
        // applies when the layout inflates.
        setTheme(R.style.IconTabStyledIndicators);
        super.onCreate(null);
        // bindView must run before anything uses mNavigationDrawerLayout, mPager or mImmersionBar,
        // since it is where they are assigned.
        bindView();
        // init ProgressHUD
        progressHUD = KProgressHUD.create(PersonalMainViewActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中")
                .setDetailsLabel("请稍等...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        // Only fine location is requested; the text and icon are what HiPermission shows in its
        // request dialog.
        List<PermissonItem> permissonItems = new ArrayList<PermissonItem>();
        permissonItems.add(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", R.drawable.permission_ic_location));

        HiPermission.create(this)
                .permissions(permissonItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        Toast.makeText(PersonalMainViewActivity.this, "用户关闭权限申请", Toast.LENGTH_SHORT).show();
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

        // Any "out_login" broadcast finishes this screen, so a logout done from elsewhere also
        // closes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        registerReceiver(registerReceiver, intentFilter);
    }

    @Override
    public void showLoading() {
        // Checking isShowing keeps repeated calls from showing the HUD twice; dismissLoading uses
        // the same guard.
        if (!progressHUD.isShowing()) {
            progressHUD.show();
        }

    }

    @Override
    public void dismissLoading() {
        if (progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    private void bindView() {
        setContentView(R.layout.cf_activity_personal_main_view);
        mToolbarView_ll = findViewById(R.id.toolbar_ll);
        // The toolbar has to become the support action bar before setUpCustomToolBar calls
        // getSupportActionBar, or that call returns null.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setUpCustomToolBar();
        // initial the navigation drawer
        mNavigationDrawerLayout = (NavigationDrawerLayout) findViewById(R.id.navigation_drawer);
        // Passes the toolbar so the drawer can attach its toggle to it; closeDrawer then makes the
        // screen start with the drawer shut.
        mNavigationDrawerLayout.setUp((DrawerLayout) findViewById(R.id.drawer_layout), this, toolbar,false);
        mNavigationDrawerLayout.bindView(this);
        mNavigationDrawerLayout.closeDrawer();

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();

        String[] tabStrings = getResources().getStringArray(R.array.personal_main_view_page_tab_items);
        // Tab titles come from the string array, and the icon selectors are matched to them by
        // index: home, car, mall.
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter(getSupportFragmentManager(), tabStrings, new int[] {
                R.drawable.cf_tab_home_selector, R.drawable.cf_tab_car_selector,
                R.drawable.cf_tab_mall_selector});
        mPager = (CustomViewPager) findViewById(R.id.pager);
        mPager.setAdapter(adapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so all three
        // tabs keep their fragments when switching.
        mPager.setOffscreenPageLimit(3);
        // Swiping is turned off, so pages change only through the tab indicator.
        mPager.setHorizontalScrollEnable(false);
        TabPageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // The listener goes on the indicator, not on the pager, because the indicator replaces the
        // pager's own listener when setViewPager is called.
        indicator.setOnPageChangeListener(this);
        indicator.setWithAnimation(false);
    }

    /**
     * The custom action bar view is centered and half the screen wide; on a 1080-pixel-wide
     * display, lp.width becomes 540.
     */
    private void setUpCustomToolBar() {
        final ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final View mActionBarView = LayoutInflater.from(this).inflate(R.layout.main_view_actionbar_custom, null);
        lp.width = getScreenWidth() / 2;

        // The display options set here turn off the home icon and the title, so the custom view is
        // the only thing shown; setUpNormalToolBar turns the title back on and adds an up arrow.
        getSupportActionBar().setCustomView(mActionBarView, lp);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public int getScreenWidth() {
        final Point point = new Point();
        // getSize gives the usable display size in pixels, which can leave out system decorations
        // such as the navigation bar.
        getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }

    private void setUpNormalToolBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<viewId>:<index>" naming and
        // uses the pager's current item. If the fragment has not been created yet, nothing below
        // runs.
        final Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:"
                + R.id.pager + ":" + mPager.getCurrentItem());
        // based on the current position you can then cast the page to the
        // correct class and call the method:
        if (page != null) {
            // Tabs 1 and 2 get a plain titled toolbar with the drawer toggle disabled. Any other
            // index, tab 0 included, restores the custom view and turns the drawer back on.
            if (position == 1) {
                setUpNormalToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(false);
                mNavigationDrawerLayout.setDrawableEnable(false);
                // The status bar setup is run again after each toolbar change.
                mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
                setTitle("我的车辆");
            } else if (position == 2) {
                setUpNormalToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(false);
                mNavigationDrawerLayout.setDrawableEnable(false);
                mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
                setTitle("我的信息");
            } else {
                setUpCustomToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(true);
                mNavigationDrawerLayout.setDrawableEnable(true);
                mImmersionBar.statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
            }

            ((TabFragment) page).bindView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.trip_ll: // user trip
                Intent intent3 = new Intent(PersonalMainViewActivity.this, PersonalUseCarRecordActivity.class);
                startActivity(intent3);
                break;
            case R.id.mall_ll: // user mall
                UtilDialog.showNormalToast("暂未开放，敬请等候！");
                break;
            case R.id.switch_ll:
                // The spinner stays up until the server replies; onResponseSuccess and
                // onResponseFail each dismiss it.
                showLoading();
                HttpGet(new PersonalSwitchAccountReq());
                break;
            case R.id.about_ll: {
                Intent intent = new Intent(PersonalMainViewActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.logout_ll: {
                final UIAlertView pushAlertView = new UIAlertView(PersonalMainViewActivity.this,
                        "温馨提示", "你确定要退出登录？", "取消",
                        "确定", 2);
                pushAlertView.setdoRightTextColor(ContextCompat.getColor(this, R.color.theme_main_color));
                pushAlertView
                        .setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                pushAlertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                // Logging out is left to the application object; this screen is
                                // closed by the "out_login" broadcast or by the user.
                                CustomApplication.getInstance().logout();
                                pushAlertView.dismiss();
                            }
                        });
                pushAlertView.show();
                break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports foreground and background changes to the application object in step with the
        // activity lifecycle.
        CustomApplication.getInstance().activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomApplication.getInstance().activityResumed();
    }

    /**
     * The field name shadows Context.registerReceiver; it is the receiver object that onCreate
     * registers and onDestroy unregisters.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the HUD if the activity is torn down while a request is still pending.
        dismissLoading();
        unregisterReceiver(registerReceiver);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }

    /**
     * Looks up the fragment for any page index by the pager's tag naming. It logs and returns null
     * when that page has not been created yet.
     */
    public Fragment getCurrentFragment(int pageIndex) {
        final Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":"
                + pageIndex);
        if (page == null) {
            DebugFlag.logBugTracer(PersonalMainViewActivity.class.getSimpleName()
                    + "getCurrentFragment instance get null,page index" + pageIndex);
            return null;
        }
        return page;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The back key only acts on key-up. With the drawer open it just closes the drawer;
        // otherwise it goes to exit(). Either way, returning true consumes the event.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (!mNavigationDrawerLayout.isDrawerOpen()) {
                exit();
            } else {
                mNavigationDrawerLayout.closeDrawer();
            }
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }

    boolean isExit;

    /**
     * The first back press sets isExit, shows a hint, and posts MSG_EXIT to clear the flag after
     * 2000 ms. A second press within those two seconds finishes the activity; a press after it
     * starts the cycle again.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.exit_with_twice_clicking_back_btn, Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
        } else {
            finish();
        }
    }

    private static class MyHandler extends Handler {

        private final WeakReference<PersonalMainViewActivity> mActivity;

        public MyHandler(PersonalMainViewActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PersonalMainViewActivity theActivity = mActivity.get();
            // The activity may already be collected when the delayed message arrives, in which
            // case the message is dropped.
            if (theActivity != null) {
                switch (msg.what) {
                    case MSG_EXIT:
                        theActivity.isExit = false;
                        break;
                    default:
                        break;
                }
            }
        }

    }

    @Override
    protected void HttpGet(BaseRequest request) {
        // Passes this activity as the listener, so the replies arrive at onResponseSuccess and
        // onResponseFail below.
        HttpClient.getInstance(CustomApplication.getInstance()).get(request, this);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        // The tag matches the name of the request class that was sent, so only switch-account
        // replies are handled here.
        switch (tag) {
            case "PersonalSwitchAccountReq":
                final PersonalSwitchAccountRes.PersonalSwitchAccountEty loginEty =
                        (PersonalSwitchAccountRes.PersonalSwitchAccountEty) response.getReturnObject();
                // Code 1000 is the success path; any other code just shows the server message.
                if (resultCode == 1000) {
                        // A failed audit offers a resubmit screen, which is passed adminId as
                        // userId and tid as cid, then closes this activity.
                        if(loginEty.auditFailure){
                            final UIAlertView alertView = new UIAlertView(this, "温馨提示",
                                    loginEty.msg, "取消", "去修改", 0);
                            alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    alertView.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    Intent intent = new Intent(PersonalMainViewActivity.this,EnterpriseResubmitInfoActivity.class);
                                    intent.putExtra("userId", loginEty.adminId);
                                    intent.putExtra("cid", loginEty.tid);
                                    startActivity(intent);
                                    finish();
                                    alertView.dismiss();
                                }
                            });
                            alertView.show();
                        }else{
                            // With a business licence on record, the enterprise ids and head image
                            // are saved and the enterprise home opens. Without one, the
                            // add-licence screen opens and is passed cid. Both routes finish this
                            // activity.
                            if(loginEty.businesslicense){
                                CustomApplication.getInstance().saveUserId(loginEty.adminId);
                                CustomApplication.getInstance().saveCidKey(loginEty.cid);
                                CustomApplication.getInstance().setCompany(true);
                                CFConfig.setEntHeadImgUrl(this, loginEty.headImg);
                                startActivity(new Intent(PersonalMainViewActivity.this, EnteriseMainViewActivity2.class));
                                finish();
                            }else{
                                Intent intent = new Intent(PersonalMainViewActivity.this, EnterpriseAddLicenseActivity.class);
                                intent.putExtra("userId", loginEty.adminId);
                                intent.putExtra("cid", loginEty.cid);
                                startActivity(intent);
                                finish();
                            }
                        }
                } else {
                    UtilDialog.showNormalToast(loginEty.msg);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResponseFail(String tag,int resultCode) {
        dismissLoading();
        // Only code 1003 gets special handling and forces a logout; other failures just hide the
        // spinner.
        switch (resultCode){
            case 1003:
                CustomApplication.getInstance().logout();
                break;
        }
    }
}
