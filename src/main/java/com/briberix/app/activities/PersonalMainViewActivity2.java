/*
 * Hosts the personal user's three-tab home screen: a pager of fragments kept in step with a bottom
 * tab bar. It also asks for fine location permission, offers a press-twice-to-exit behaviour
 * through a delayed handler message, and closes itself when an "out_login" broadcast arrives.
 * Network requests go through the shared HttpClient with this activity as listener. A successful
 * switch-account reply either warns that the audit failed, enters the enterprise main screen, or
 * opens the licence upload screen. A fail code of 1003 logs the user out.
 */
package com.briberix.app.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.briberix.app.CFConfig;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.adapter.CustomViewPager;
import com.briberix.app.adapter.TabPageIndicatorAdapter2;
import com.briberix.app.bean.TabEntity;
import com.briberix.app.http.HttpClient;
import com.briberix.app.http.Res.user.PersonalSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class PersonalMainViewActivity2 extends BaseActivity implements HttpResponseListener {
    private static final String TAG = "PersonalMainViewActivity";

    /**
     * True only during the 2000 ms window after the first exit() call; MyHandler clears it when
     * the delayed MSG_EXIT arrives.
     */
    private boolean isExit;
    public static final int MSG_EXIT = 0;

    KProgressHUD progressHUD;

    private CustomViewPager mPager;
    /**
     * Titles and both icon arrays are read by the same index in onCreate, so all three must keep
     * the same length and order.
     */
    private String[] mTitles = {"首页", "审批状态", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.home_silence, R.drawable.status_silence,
            R.drawable.mine_silence};
    private int[] mIconSelectIds = {
            R.drawable.home_active, R.drawable.status_active,
            R.drawable.mine_active};
    /**
     * Filled in onCreate before bindView runs, because bindView hands this list to the tab bar
     * through setTabData.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    public boolean hasNew;
    private View mDecorView;
    private CustomViewPager mViewPager;
    protected ImmersionBar mImmersionBar;
    public CommonTabLayout mTabLayout_2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        // Called after the tab entities exist so the tab bar gets all three tabs; it also sets the
        // content view, which the later setup needs.
        bindView();
        // Built once but not shown; showLoading and dismissLoading toggle it, so it must exist
        // before either is called, including from onDestroy.
        progressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载中")
                .setDetailsLabel("请稍等...")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        //申请定位权限
        List<PermissonItem> permissonItems = new ArrayList<>();
        permissonItems.add(new PermissonItem(Manifest.permission.ACCESS_FINE_LOCATION, "申请定位权限", R.drawable.permission_ic_location));
        // Asks for fine location through HiPermission; only closing the request dialog gives the
        // user feedback, as a toast, while deny and grant results are ignored.
        HiPermission.create(this).permissions(permissonItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                //盖子被关闭的回调
                Toast.makeText(PersonalMainViewActivity2.this, "用户关闭权限申请", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                //所有的权限都已经申请完成后的回调
            }

            @Override
            public void onDeny(String permisson, int position) {
                //单个权限被拒绝
            }

            @Override
            public void onGuarantee(String permisson, int position) {
                //单个权限申请成功
            }
        });

        // Any "out_login" broadcast finishes this screen; the receiver is unregistered again in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("out_login");
        registerReceiver(registerReceiver, intentFilter);

    }

    @Override
    public void showLoading() {
        // The isShowing check makes repeated calls harmless, so several requests in flight do not
        // stack dialogs.
        if (!progressHUD.isShowing())
            progressHUD.show();
    }

    @Override
    public void dismissLoading() {
        if (progressHUD.isShowing())
            progressHUD.dismiss();
    }

    private void bindView() {
        setContentView(R.layout.cf_activity_personal_main_view2);
        mTabLayout_2 = findViewById(R.id.tl);
        mTabLayout_2.setTabData(mTabEntities);
        // The adapter gets only the titles; the page count and page order follow mTitles, matching
        // the tab entities.
        FragmentPagerAdapter adapter = new TabPageIndicatorAdapter2(getSupportFragmentManager(), mTitles);
        mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so a page that was created stays findable by
        // getCurrentFragment after the user moves away.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping the pager moves the highlighted tab; the tab listener below does the
                // reverse, keeping both views on the same index.
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Tells the application this screen has left the foreground; onResume reports the
        // opposite, so the two calls stay paired.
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
        // Dismisses the progress dialog before the window goes away, then drops the receiver
        // registered in onCreate.
        dismissLoading();
        unregisterReceiver(registerReceiver);
    }

    /**
     * Finds a live pager page by the tag FragmentPagerAdapter gives its fragments with default
     * item ids, for example "android:switcher:<pager id>:1" for page 1. Returns null, after
     * logging, when that page has not been created.
     */
    public Fragment getCurrentFragment(int pageIndex) {
        Fragment page = null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 获取pager的fragment
        String tag = "android:switcher:" + R.id.pager + ":" + pageIndex;
        page = fragmentManager.findFragmentByTag(tag);
        if (page == null) {
            DebugFlag.logBugTracer(PersonalMainViewActivity2.class.getSimpleName() + "getCurrentFragment instance get null,page index" + pageIndex);
        }

        return page;
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * activity alive; it runs on the main looper.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<PersonalMainViewActivity2> mActivity;

        public MyHandler(PersonalMainViewActivity2 activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            PersonalMainViewActivity2 activity = mActivity.get();
            // If the activity has already been collected, the message is dropped.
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
     * First call sets isExit, shows a toast and posts MSG_EXIT after 2000 ms; a second call before
     * that message arrives finishes the activity. A second call after 2000 ms finds isExit false
     * again and only restarts the window.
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
     * Instance field initialisers run during construction, so the handler exists before exit() can
     * post to it.
     */
    private final Handler mHandler = new MyHandler(this);

    @Override
    protected void HttpGet(BaseRequest entityRequest) {
        HttpClient.getInstance(CustomApplication.getInstance()).get(entityRequest, this);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Closes the loading dialog first, so any response ends it whatever its tag.
        dismissLoading();
        switch (tag) {
            case "PersonalSwitchAccountReq":
                final PersonalSwitchAccountRes.PersonalSwitchAccountEty loginEty = (PersonalSwitchAccountRes.PersonalSwitchAccountEty) response.getReturnObject();
                // 1000 is the success code here; any other code only shows the server message.
                if (resultCode == 1000) {
                    // Audit failed: the dialog's right button opens the resubmit screen with
                    // adminId and tid, then closes this screen.
                    if (loginEty.auditFailure) {
                        UIAlertView alertView = new UIAlertView(this, "温馨提示", loginEty.msg, "取消", "去修改", 0);
                        alertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                alertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                Intent intent = new Intent(PersonalMainViewActivity2.this, EnterpriseResubmitInfoActivity.class);
                                intent.putExtra("userId", loginEty.adminId);
                                intent.putExtra("cid", loginEty.tid);
                                startActivity(intent);
                                finish();
                                alertView.dismiss();
                            }
                        });
                        alertView.show();
                    } else if (loginEty.businesslicense) {
                        CustomApplication.getInstance().saveUserId(loginEty.adminId);
                        CustomApplication.getInstance().saveCidKey(loginEty.cid);
                        CustomApplication.getInstance().setCompany(true);
                        CFConfig.setEntHeadImgUrl(this, loginEty.headImg);
                        startActivity(new Intent(this, EnteriseMainViewActivity2.class));
                        finish();
                    } else {
                        //跳转到认证营业执照的界面，并带有信息
                        Intent intent = new Intent(this, EnterpriseAddLicenseActivity.class);
                        intent.putExtra("userId", loginEty.adminId);
                        intent.putExtra("cid", loginEty.cid);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    UtilDialog.showNormalToast(loginEty.msg);
                }
                break;
        }
    }


    @Override
    public void onResponseFail(String tag, int resultCode) {
        dismissLoading();
        // 1003 triggers a logout through the application; other fail codes only close the loading
        // dialog.
        if (resultCode == HttpClient.CODE_SESSION_INVALID) {
            CustomApplication.getInstance().logout();
        }
    }

    /**
     * Finishes this activity when the "out_login" broadcast is received; registered in onCreate.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
}
