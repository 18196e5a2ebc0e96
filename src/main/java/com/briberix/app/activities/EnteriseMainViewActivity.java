/*
 * Main screen for enterprise users: a three-tab pager driven by a tab indicator, a navigation
 * drawer, and a toolbar. The toolbar shows a centred custom view on the first tab and a plain
 * titled bar on the other two. Clicks on the about, logout, trip, mall and switch items come to
 * onClick. The switch item's request result is handled in onResponseSuccess, which saves the
 * returned user data in CFConfig and opens either the personal screen or the bind-enterprise
 * screen. Back presses use a two-press exit guarded by a delayed handler message, and an
 * "out_login" broadcast finishes the screen.
 */
package com.briberix.app.activities;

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
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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
import com.briberix.app.http.Req.enterprise.EntSwitchAccountReq;
import com.briberix.app.http.Res.enterprise.EntSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.ref.WeakReference;

/*
 * 企业端主页面
 */
public class EnteriseMainViewActivity extends AppCompatActivity implements View.OnClickListener , ViewPager.OnPageChangeListener , HttpResponseListener {
    private static final String TAG = EnteriseMainViewActivity.class.getSimpleName();
    /**
     * Runs on the main looper. Its only use is clearing isExit two seconds after the first back
     * press.
     */
    private final Handler mHandler = new MyHandler(this);
    protected ImmersionBar mImmersionBar;//沉浸式状态栏
    private CustomViewPager mPager;

    public static final int MSG_EXIT = 0;

    private View mToolbarView_ll;
    private NavigationDrawerLayout mNavigationDrawerLayout;

    /**
     * Stays true for the two-second window after the first back press. A second press inside that
     * window finishes the activity.
     */
    boolean isExit;
    /**
     * Built once in onCreate and not cancellable by the user. showLoading and dismissLoading check
     * isShowing first, so repeated calls neither show nor dismiss it twice.
     */
    KProgressHUD progressHUD;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //选项卡样式要在super.onCreate（）之前设置
        setTheme(R.style.IconTabStyledIndicators);
        // Passing null means the superclass restores nothing from saved state, so the fragment
        // manager starts empty and the pager adapter creates fresh fragments.
        super.onCreate(null);
        bindView();

        progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中")
                .setDetailsLabel("请稍等...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        // The registration is paired with unregisterReceiver in onDestroy. This activity also
        // sends "out_login" itself after a successful account switch.
        registerReceiver(registerReceiver,intentFilter);
    }
    
    /**
     * Any "out_login" broadcast finishes this activity, whatever the intent holds.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EnteriseMainViewActivity.this.finish();
        }
    };


    /**
     * The order matters here. setSupportActionBar must come before setUpCustomToolBar, which calls
     * getSupportActionBar(). The drawer needs the toolbar for its toggle, and the indicator needs
     * the pager's adapter already set.
     */
    private void bindView() {
        setContentView(R.layout.cf_activity_enterprise_main_view);
        mToolbarView_ll = findViewById(R.id.toolbar_ll);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        setUpCustomToolBar();
        mNavigationDrawerLayout = (NavigationDrawerLayout) findViewById(R.id.navigation_drawer);
        mNavigationDrawerLayout.setUp(
                (DrawerLayout) findViewById(R.id.drawer_layout),
                this, toolBar, true);
        mNavigationDrawerLayout.bindView(this);
        // The drawer starts closed, which onKeyUp relies on when deciding between closing it and
        // exiting.
        mNavigationDrawerLayout.closeDrawer();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true,0.2f).fitsSystemWindows(true).init();

        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        String[] mainTitles = getResources().getStringArray(R.array.enterise_main_view_page_tab_items);
        // Three titles from the array are paired with three icon selectors in the same order, one
        // per tab.
        TabPageIndicatorAdapter mAdapter = new TabPageIndicatorAdapter(getSupportFragmentManager(),
                mainTitles,
                new int[]{R.drawable.cf_tab_home_selector,
                        R.drawable.cf_tab_car_selector,
                        R.drawable.cf_tab_mall_selector}, true);

        // Set up the ViewPager with the sections adapter.
        mPager = (CustomViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // A limit of 3 with three pages keeps every fragment alive, so the tag lookup in
        // onPageSelected finds each one.
        mPager.setOffscreenPageLimit(3);
        mPager.setHorizontalScrollEnable(false);

        //Bind the title indicator to the adapter
        TabPageIndicator mTabPageIndicator = findViewById(R.id.indicator);
        mTabPageIndicator.setViewPager(mPager);
        // The indicator installs itself as the pager's listener, so this activity registers
        // through the indicator to receive page changes.
        mTabPageIndicator.setOnPageChangeListener(this);
        mTabPageIndicator.setWithAnimation(false);
    }

    /**
     * Centres a custom view whose width is half the screen, so a 1080-pixel-wide display gives it
     * 540 pixels. The title and home views are hidden. onPageSelected calls this again when the
     * first tab is chosen.
     */
    private void setUpCustomToolBar() {
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        View mActionBarView = LayoutInflater.from(this).inflate(R.layout.main_view_actionbar_custom, null);
        params.width = getScreenWidth()/2;
        getSupportActionBar().setCustomView(mActionBarView, params);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Returns the default display's width in pixels as reported by getSize.
     */
    public int getScreenWidth(){
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }


    /**
     * Undoes the custom bar: it hides the custom view and shows the up button and title.
     * onPageSelected uses it for tabs 1 and 2.
     */
    private void setUpNormalToolBar() {
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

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
        // Matches the registration in onCreate, so every created instance removes its receiver.
        unregisterReceiver(registerReceiver);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This tag format is the one FragmentPagerAdapter gives its fragments. If no fragment is
        // found, the toolbar and drawer stay unchanged.
        Fragment curFrag = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + mPager.getCurrentItem());
        if (curFrag != null) {
            // Tabs 1 and 2 get the plain bar with a title, and the drawer toggle is disabled.
            // Every other position, meaning tab 0, gets the custom bar with the drawer toggle
            // enabled again.
            if(position == 1){
                setUpNormalToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(false); //显示Drawer收回或展开的
                mNavigationDrawerLayout.setDrawableEnable(false);
                mImmersionBar.statusBarDarkFont(true,0.2f).fitsSystemWindows(true).init();
                setTitle("车辆信息");
            }else if(position == 2){
                setUpNormalToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(false); //显示Drawer收回或展开的
                mNavigationDrawerLayout.setDrawableEnable(false);
                mImmersionBar.statusBarDarkFont(true,0.2f).fitsSystemWindows(true).init();
                setTitle("我的信息");
            } else{
                setUpCustomToolBar();
                mNavigationDrawerLayout.setDrawerIndicatorEnabled(true); //显示Drawer收回或展开的
                mNavigationDrawerLayout.setDrawableEnable(true);
                mImmersionBar.statusBarDarkFont(true,0.2f).fitsSystemWindows(true).init();
            }
            ((TabFragment)curFrag).bindView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_ll:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.logout_ll:
                // Only the right button logs out, through the application object. The left button
                // just closes the dialog.
                final UIAlertView pushAlertView = new UIAlertView(this, "温馨提示",
                        "你确定要退出登录？", "取消", "确定", 2);
                pushAlertView.setdoRightTextColor(ContextCompat.getColor(this,R.color.theme_main_color));
                pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                    @Override
                    public void doLeft() {
                        pushAlertView.dismiss();
                    }

                    @Override
                    public void doRight() {
                        CustomApplication.getInstance().logout();
                        pushAlertView.dismiss();
                    }
                });
                pushAlertView.show();
                break;
            case R.id.trip_ll:
                startActivity(new Intent(this,EnterpriseUseCarRecordActivity.class));
                break;
            case R.id.mall_ll:
                UtilDialog.showNormalToast("暂未开放，敬请等候！");
                break;
            case R.id.switch_ll:
                showLoading();
                // The reply comes back to onResponseSuccess under the tag "EntSwitchAccountReq",
                // or to onResponseFail, and either one hides the loader.
                HttpGet(new EntSwitchAccountReq());
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same tag lookup as onPageSelected. It returns null, after logging, when that page's
     * fragment has not been created.
     */
    public Fragment getCurrentFragment(int pageIndex){
        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pageIndex);
        if(currentFragment == null)
            DebugFlag.logBugTracer(EnteriseMainViewActivity.class.getSimpleName() +
                    "getCurrentFragment instance get null,page index" + pageIndex);
        return currentFragment;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key-up stops default back handling from finishing the activity. An
        // open drawer is closed first, and only a closed drawer leads to exit().
        if (event.getAction() == KeyEvent.ACTION_UP
                && keyCode == KeyEvent.KEYCODE_BACK) {
            if(!mNavigationDrawerLayout.isDrawerOpen()){
                exit();
            }else {
                mNavigationDrawerLayout.closeDrawer();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Two-press exit: the first press sets the flag, shows a toast and queues MSG_EXIT for 2000 ms
     * to clear it. For example, presses at 0 s and 1.5 s finish the screen, while presses at 0 s
     * and 2.5 s each start a new window.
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

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps a pending MSG_EXIT from holding the activity alive.
         * handleMessage does nothing once the activity has been collected.
         */
        private final WeakReference<EnteriseMainViewActivity> mActivity;

        public MyHandler(EnteriseMainViewActivity activity) {
            // The main looper ensures isExit is written on the UI thread, the same thread exit()
            // reads it on.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnteriseMainViewActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_EXIT:
                        activity.isExit = false;
                        break;
                }
            }
        }
    }

    /**
     * Passes this activity as the listener, so every reply goes to onResponseSuccess or
     * onResponseFail.
     */
    protected void HttpGet(BaseRequest request) {
        HttpClient.getInstance(CustomApplication.getInstance()).get(request, this);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
       switch (tag) {
           case "EntSwitchAccountReq":
               // The returned user id, key, head image and nickname are stored in CFConfig before
               // the next screen is chosen.
               EntSwitchAccountRes.EntSwitchAccountEty loginEty = (EntSwitchAccountRes.EntSwitchAccountEty) response.getReturnObject();
               if (resultCode == 1000) {
                   CFConfig.setUserId(CustomApplication.getInstance(), loginEty.userId);
                   CFConfig.setUserKey(CustomApplication.getInstance(), loginEty.cid);
                   CFConfig.setUserHeadImgUrl(CustomApplication.getInstance(), loginEty.headImg);
                   CFConfig.setUserName(CustomApplication.getInstance(), loginEty.nickName);
                   // Both branches set the company flag to false, open a new screen and finish
                   // this one. When isBindCompany is true, an "out_login" broadcast first closes
                   // any other registered screens, and the personal main view opens. When it is
                   // false, a toast asks the user to bind an enterprise and the binding screen
                   // opens.
                   if (loginEty.isBindCompany){
                       Intent intent1 = new Intent();
                       intent1.setAction("out_login");
                       // This broadcast also reaches this activity's own receiver, which calls
                       // finish as well.
                       sendBroadcast(intent1);
                       Intent intent = new Intent(EnteriseMainViewActivity.this, PersonalMainViewActivity2.class);
                       CustomApplication.getInstance().setCompany(false);
                       EnteriseMainViewActivity.this.startActivity(intent);
                       EnteriseMainViewActivity.this.finish();
                   }else {
                       UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                       Intent intent = new Intent(EnteriseMainViewActivity.this, BindEnterpriseCodeActivity.class);
                       CustomApplication.getInstance().setCompany(false);
                       EnteriseMainViewActivity.this.startActivity(intent);
                       EnteriseMainViewActivity.this.finish();
                   }
               } else {
                   // Any code other than 1000 shows the server's msg and leaves the user on this
                   // screen.
                   UtilDialog.showNormalToast(loginEty.msg);
               }
               break;
           default:
               break;
       }
    }

    @Override
    public void onResponseFail(String tag, int resultCode) {
        dismissLoading();
        // Result code 1003 logs the user out through the application object. Every other failure
        // only hides the loader.
        if (resultCode == HttpClient.CODE_SESSION_INVALID) {
            CustomApplication.getInstance().logout();
        }
    }
}
