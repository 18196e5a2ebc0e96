/*
 * Runs the enterprise-side main screen: a three-tab bottom bar kept in step with a pager of
 * fragments, a non-cancellable loading HUD, a location-permission request, and a receiver that
 * closes the screen when an "out_login" broadcast arrives. onCreate builds the tab entities before
 * bindView, because bindView hands them to the tab layout, and it creates the HUD that showLoading
 * and dismissLoading rely on. exit and MyHandler share the isExit flag to make a double press
 * within two seconds close the screen. Requests go through HttpGet and come back to
 * onResponseSuccess or onResponseFail. A successful account-switch response stores the new user's
 * data and then moves to either the personal main screen or the enterprise-binding screen.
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
import com.briberix.app.http.Res.enterprise.EntSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissonItem;

public class EnteriseMainViewActivity2 extends BaseActivity implements HttpResponseListener {
    private static final String TAG = "PersonalMainViewActivity";
    /**
     * The message code that exit schedules and MyHandler handles to clear isExit.
     */
    public static final int MSG_EXIT = 0;
     /**
      * Copied from the application object once in onCreate and not refreshed anywhere in this
      * class.
      */
     public boolean isadmin;
    public long departmentid;
    public boolean hasNew;
    private View mDecorView;
    protected ImmersionBar mImmersionBar;
    private CustomViewPager mPager;
    public CommonTabLayout mTabLayout_2;
    private CustomViewPager mViewPager;
    /**
     * The titles and the two icon arrays are parallel by index, and the mTitles length drives the
     * loop in onCreate, so each icon array needs at least as many entries as there are titles.
     */
    private String[] mTitles = {"首页", "审批状态", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.home_silence, R.drawable.status_silence,
            R.drawable.mine_silence
    };
    private int[] mIconSelectIds = {
            R.drawable.home_active, R.drawable.status_active,
            R.drawable.mine_active
    };
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private final Handler mHandler = new MyHandler(this);
    /**
     * Registered for "out_login" in onCreate and unregistered in onDestroy, so it can only finish
     * this activity while the activity exists.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tab pairs a title with its active and silent icons at the same index, e.g. i = 1
        // gives the second title with status_active and status_silence.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));

        }

        bindView();

        isadmin = CustomApplication.getInstance().isAdmin();
        departmentid = CustomApplication.getInstance().getDepartid();

        //初始化loading框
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
        // Only onClose reacts, with a toast; granting or denying the permission changes nothing
        // else on this screen.
        HiPermission.create(this).permissions(permissonItems).checkMutiPermission(new PermissionCallback() {
            @Override
            public void onClose() {
                Toast.makeText(EnteriseMainViewActivity2.this, "用户关闭权限申请", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onDeny(String permisson, int position) {
            }

            @Override
            public void onGuarantee(String permisson, int position) {
            }
        });

        //注册一个广播
        IntentFilter intentFilter = new IntentFilter();
        // This must match the action sent in onResponseSuccess, which means a successful switch
        // also finishes this activity through its own receiver.
        intentFilter.addAction("out_login");
        registerReceiver(registerReceiver, intentFilter);

    }

    /**
     * Created in onCreate; showLoading and dismissLoading assume it is non-null, including the
     * call in onDestroy.
     */
    KProgressHUD progressHUD;

    @Override
    public void showLoading() {
        // The check keeps repeated showLoading calls from showing the HUD again while it is
        // already visible.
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
        // The layout must contain the tl tab layout and the pager, because both are cast and used
        // right away.
        setContentView(R.layout.cf_activity_personal_main_view2);
        mTabLayout_2 = (CommonTabLayout) findViewById(R.id.tl);

        mTabLayout_2.setTabData(mTabEntities);

        FragmentPagerAdapter tabPageIndicatorAdapter = new TabPageIndicatorAdapter2(this, getSupportFragmentManager(), mTitles, true);

        mViewPager = (CustomViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(tabPageIndicatorAdapter);
        // A limit of 3 keeps all three pages alive while the user switches tabs, so their
        // fragments stay in the fragment manager where getCurrentFragment looks them up.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Together with onTabSelect, this keeps the tab bar and the pager in step
                // whichever one the user touches.
                mTabLayout_2.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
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
        CustomApplication.getInstance().activityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CustomApplication.getInstance().activityResumed();

        //需要依附于某view才能获取window对象，否则window为空，也就不会对键盘进行隐藏了。
        hideInput(this, mTabLayout_2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The HUD is hidden before the receiver is unregistered, so a visible loading dialog does
        // not outlive the activity.
        dismissLoading();
        unregisterReceiver(registerReceiver);
    }


    public Fragment getCurrentFragment(int pageIndex) {
        Fragment page = null;
        // The lookup depends on the tag format that FragmentPagerAdapter uses, e.g. page 2 is
        // "android:switcher:" plus the pager id plus ":2". A page that has not been created yet
        // gives null, which is logged and returned.
        Fragment instance = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pageIndex);
        if (null != instance) {
            page = instance;
        } else {
            DebugFlag.logBugTracer(EnteriseMainViewActivity2.class.getSimpleName() + "getCurrentFragment instance get null,page index" + pageIndex);
        }
        return page;
    }

    boolean isExit;

    /**
     * The first call sets isExit and schedules MSG_EXIT for 2000 ms later. A second call before
     * that message arrives finishes the activity. For example, presses at 0 s and 1.5 s close the
     * screen, while a press at 2.5 s only shows the toast again.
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
     * The handler is static and holds only a weak reference, so a pending MSG_EXIT does not keep a
     * destroyed activity in memory, and it is dropped if the activity is gone.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<EnteriseMainViewActivity2> mActivity;

        public MyHandler(EnteriseMainViewActivity2 activity) {
            // Bound to the main looper, so isExit is only changed on the UI thread that also reads
            // it in exit.
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            EnteriseMainViewActivity2 activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_EXIT:
                        activity.isExit = false;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void HttpGet(BaseRequest cfRequestBase) {
        // Every request sent from this activity reports back to the listener methods below.
        HttpClient.getInstance(CustomApplication.getInstance()).get(cfRequestBase, this);
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String TAG, int returnCode) {
        dismissLoading();
        // Responses are routed by the request tag string, and any tag other than
        // "EntSwitchAccountReq" is ignored apart from hiding the HUD.
        switch (TAG) {
            case "EntSwitchAccountReq":
                EntSwitchAccountRes.EntSwitchAccountEty loginEty = (EntSwitchAccountRes.EntSwitchAccountEty) response.getReturnObject();
                // With 1000 the user id, key, avatar and name are stored before any navigation, so
                // the next screen reads the new account.
                if (returnCode == 1000) {
                    CFConfig.setUserId(CustomApplication.getInstance(), loginEty.userId);
                    CFConfig.setUserKey(CustomApplication.getInstance(), loginEty.cid);
                    CFConfig.setUserHeadImgUrl(CustomApplication.getInstance(), loginEty.headImg);
                    CFConfig.setUserName(CustomApplication.getInstance(), loginEty.nickName);

                    // When isBindCompany is true, the broadcast closes every activity registered
                    // for "out_login" and the personal main screen opens. Otherwise the
                    // enterprise-binding screen opens. Both branches clear the company flag and
                    // finish this activity.
                    if (loginEty.isBindCompany) {
                        Intent intent1 = new Intent();
                        intent1.setAction("out_login");
                        sendBroadcast(intent1);
                        Intent intent = new Intent(this, PersonalMainViewActivity2.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                        finish();
                    } else {
                        UtilDialog.showNormalToast("您还未绑定相应企业，请先绑定企业，以便您使用更多功能！");
                        Intent intent = new Intent(this, BindEnterpriseCodeActivity.class);
                        CustomApplication.getInstance().setCompany(false);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    // Any code other than 1000 shows the server message and leaves the user on
                    // this screen.
                    UtilDialog.showNormalToast(loginEty.msg);
                }
                break;
        }
    }

    @Override
    public void onResponseFail(String TAG, int returnCode) {
        dismissLoading();
        // Only 1003 logs the user out; every other failure just hides the loading HUD.
        if (returnCode == HttpClient.CODE_SESSION_INVALID) {
            CustomApplication.getInstance().logout();
        }
    }


}
