/*
 * Runs the home tab of the personal app: it loads the home page from the server, fills the
 * function grid, banner, message line and latest-trip card from it, and routes taps to other
 * screens or to follow-up requests. Each home-page reply also decides whether trip tracking runs:
 * while the reply carries a HeadleInfo, a repeating 30-second wake-up alarm and the location
 * client are started, and each successful fix is uploaded for the current leg of the trip.
 * Requests sent with HttpGet report back through onResponseSuccess by tag, while the home-page
 * load reports through onReceivedData as task 6. A refresh is triggered by onResume, by
 * pull-to-refresh, by a cancelled trip and by the app_push and run_state broadcasts.
 */
package com.briberix.app.fragmentitem;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.briberix.app.R;
import com.briberix.app.activities.BindEnterpriseCodeActivity;
import com.briberix.app.activities.InfoDriverActivity;
import com.briberix.app.activities.PersonalApplyCarActivity;
import com.briberix.app.activities.PersonalApplyDetailActivity;
import com.briberix.app.activities.PersonalInfoActivity;
import com.briberix.app.activities.PersonalMailListActivity;
import com.briberix.app.activities.PersonalMainViewActivity;
import com.briberix.app.activities.PersonalMessageActivity;
import com.briberix.app.activities.PersonalNavigationActivity;
import com.briberix.app.activities.PersonalNewThingsActivity;
import com.briberix.app.activities.PersonalReimbursementListActivity;
import com.briberix.app.activities.PersonalSettingActivity;
import com.briberix.app.activities.PersonalStatisticsActivity;
import com.briberix.app.activities.PersonalUseCarRecordActivity;
import com.briberix.app.adapter.PersonalHomeFunctionAdapter;
import com.briberix.app.base.NetworkImageHolderView;
import com.briberix.app.data.BannerInfoData;
import com.briberix.app.data.HeadleInfo;
import com.briberix.app.data.NewStrokeData;
import com.briberix.app.data.PersonalHomeFunctionData;
import com.briberix.app.data.PersonalHomeFunctionListData;
import com.briberix.app.http.Req.user.CancelRecordReq;
import com.briberix.app.http.Req.user.QueryVehicleQualificationsReq;
import com.briberix.app.http.Req.user.UploadLocationReq;
import com.briberix.app.http.Res.user.CancelRecordRes;
import com.briberix.app.http.Res.user.QueryVehicleQualificationsRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.AlwaysMarqueeTextView;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;

/**
 * Serves as its own listener for three sources: home-page results from CFHttpEngine, clicks on the
 * message row, and location fixes from the AMap client.
 */
public class HomeFragment extends TabFragment implements
        CFHttpEngine.DataListener, View.OnClickListener,
        AMapLocationListener {
    @BindView(R.id.gridview)
    GridView mGridView;

    @BindView(R.id.convenientBanner)
    ConvenientBanner mConvenientBannerView;

    @BindView(R.id.cf_fragment_home_message_ll)
    View mLl_homeMessage;

    @BindView(R.id.cf_fragment_home_setting_ll)
    View mHomeSetting_ll;

    @BindView(R.id.message_new_iv)
    View mIv_messageNew;

    /**
     * Shows the newMsg text from the latest home-page reply.
     */
    @BindView(R.id.tv_new_msg)
    AlwaysMarqueeTextView tvNewMsg;

    /**
     * Card for the first entry of the reply's trip list; hidden when that list is empty.
     */
    @BindView(R.id.rlyt_news_things)
    RelativeLayout rlytNewsThings;

    @BindView(R.id.llyt_right)
    LinearLayout llytRight;

    @BindView(R.id.tv_thing_type)
    TextView tvThingType;

    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;

    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;

    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;

    /**
     * Action button on the trip card; its text, colour, size and click and long-press handlers are
     * rebuilt from the first trip's handle status on every successful load.
     */
    @BindView(R.id.tv_handle_btn)
    TextView tvHandleBtn;

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * "More" link to the full trip list, shown only when the reply holds two or more trips.
     */
    @BindView(R.id.llyt_more)
    LinearLayout llytMore;

    private PersonalHomeFunctionAdapter mGridViewAdapter;

    /**
     * Last home-page request, kept so onDestroy can cancel it if it is still running.
     */
    private AsyncTask mGetDataTask;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Tracking switch: non-null while the last successful home-page reply carried one;
     * TimerReceiver and onLocationChanged do nothing without it, and its state and trip ids choose
     * what onLocationChanged uploads.
     */
    HeadleInfo headleInfo;

    /**
     * Alarm state created by start() and torn down by stop(); null until the first start().
     */
    private AlarmManager mAlarmManger = null;
    private TimerReceiver mLister = null;
    private PendingIntent pi = null;
    /**
     * Application context, set in onActivityCreated, used for the wake lock, the TimerReceiver
     * registration and the PendingIntent, so start() and stop() must both go through this same
     * context.
     */
    private Context mContext = null;
    public AMapLocationClient mlocationClient;
    Unbinder unbinder;
    /**
     * Private action string joining the alarm's PendingIntent to TimerReceiver's IntentFilter;
     * both must use the same value or the alarm wakes nothing.
     */
    private String actionStr = "com.baidu.locSDK.test.timer1";
    /**
     * Partial wake lock held while a timer-driven location request runs.
     */
    private PowerManager.WakeLock wl = null;
    /**
     * Most recent confirmation dialog opened from the trip card, held in a field so its own button
     * listeners can dismiss it.
     */
    UIAlertView pushAlertView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_home, container, false);
        setHasOptionsMenu(true);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind( this,rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views and location setup happen here rather than in onCreateView, after the host
        // activity exists, since getContext() and getActivity() are needed.
        mContext = getContext().getApplicationContext();
        PowerManager pm = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationWackLock");
        // Not reference counted, so a single release() drops the lock no matter how many alarm
        // ticks called acquire().
        wl.setReferenceCounted(false);

        // The grid starts empty; onReceivedData replaces its list once the home page arrives.
        mGridViewAdapter = new PersonalHomeFunctionAdapter(getActivity(), new ArrayList<PersonalHomeFunctionData>());
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Function types map to actions: 1 checks whether the user may apply for a car, 2
                // to 6 open the reimbursement list, car-use records, personal info, mail list and
                // statistics screens; any other type does nothing.
                PersonalHomeFunctionData data = (PersonalHomeFunctionData) mGridViewAdapter.getItem(position);
                if (data != null) {
                    switch (data.getFunctionType()) {
                        // Type 1 opens no screen directly; the qualification reply, handled in
                        // onResponseSuccess, decides whether the apply screen or an explanatory
                        // dialog appears.
                        case 1:
                            showLoading();
                            HttpGet(new QueryVehicleQualificationsReq());
                            break;
                        case 2:
                            Intent userCarRecordIntent = new Intent(getActivity(), PersonalReimbursementListActivity.class);
                            startActivity(userCarRecordIntent);
                            break;
                        case 3:
                            Intent userCarRecordIntent2 = new Intent(getActivity(), PersonalUseCarRecordActivity.class);
                            startActivity(userCarRecordIntent2);
                            break;
                        case 4:
                            Intent personalInfoIntent = new Intent(getActivity(), PersonalInfoActivity.class);
                            startActivity(personalInfoIntent);
                            break;
                        case 5:
                            startActivity(new Intent(getActivity(), PersonalMailListActivity.class));
                            break;
                        case 6:
                            startActivity(new Intent(getActivity(), PersonalStatisticsActivity.class));
                            break;
                    }
                }
            }
        });

        // Pull-to-refresh reloads the home page; the spinner is stopped in onReceivedData.
        swipeRefreshWidget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomePageDataFromNet();
            }
        });
        mLl_homeMessage.setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("app_push");
        filter.addAction("run_state");
        // Registered on the activity, so onDestroy must unregister from the same activity.
        getActivity().registerReceiver(registerReceiver, filter);

        mHomeSetting_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), PersonalSettingActivity.class));
            }
        });

        //初始化定位
        mlocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(5000);
        // Transport purpose is set after the mode and interval; all three take effect only when
        // setLocationOption is called with the option below.
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
    }

    /**
     * Arms the 30-second wake-up alarm that makes TimerReceiver request a location. It calls
     * stop() first because each successful home load with a HeadleInfo calls start() again; two
     * refreshes in a row then leave one registered receiver and one alarm, not two.
     */
    public void start() {
        stop();
        mAlarmManger = (AlarmManager) mContext
                .getSystemService(Context.ALARM_SERVICE);
        mLister = new TimerReceiver();
        mContext.registerReceiver(mLister, new IntentFilter(actionStr));
        // Request code 0 and the same action give the same PendingIntent identity every time, so
        // cancel(pi) in stop() matches the alarm set here.
        pi = PendingIntent.getBroadcast(mContext, 0, new Intent(actionStr), PendingIntent.FLAG_UPDATE_CURRENT);
        //每30秒定时唤醒cpu
        mAlarmManger.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                30000, 30000, pi);

    }

    /**
     * Undoes start(); safe to call before start() has ever run, since both fields are then null.
     */
    public void stop() {
        if (mLister != null) {
            // mLister is not cleared after unregistering, so a second stop() (start() calling
            // stop(), then onDestroy) unregisters it again; the IllegalArgumentException that call
            // raises is swallowed here.
            try {
                mContext.unregisterReceiver(mLister);
            } catch (IllegalArgumentException e) {

            }

        }
        if (mAlarmManger != null) {
            mAlarmManger.cancel(pi);
        }
    }

    /**
     * Releases the tracking wake lock if held; it is called when tracking ends in onReceivedData
     * and in onDestroy.
     */
    public void releaseWackLock() {
        if (wl != null) {
            if (wl.isHeld()) {
                wl.release();
            }
        }
    }

    /**
     * Receives each alarm tick; when tracking is on it takes the wake lock and asks the location
     * client for a fix, which arrives in onLocationChanged.
     */
    public class TimerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //每次定时唤醒cpu调用定位请求
            Log.e("onReceive", "休眠，唤醒");
            if (headleInfo != null) {
                wl.acquire();
                mlocationClient.startLocation();
            }
        }

    }

    /**
     * Only the message row is routed here; other clickable views have their own listeners.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cf_fragment_home_message_ll:
                intent = new Intent(getActivity(), PersonalMessageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The result arrives in onReceivedData with taskName 6.
     */
    private void getHomePageDataFromNet() {
        mGetDataTask = CFHttpEngine.getInstance().getPersonHomePage(this);
    }

    /**
     * These TabFragment hooks are left empty; all view setup is in onActivityCreated and
     * onReceivedData.
     */
    @Override
    public void bindView() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void reBindView() {

    }

    /**
     * Handles replies to requests sent with HttpGet, keyed by tag; the tags compared here match
     * the request class names. A taskState of 1000 is treated as success.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int taskState) {
        // Clears the loading indicator shown for the type 1 grid tap before anything else,
        // whatever the tag.
        dismissLoading();
        switch (tag) {
            case "QueryVehicleQualificationsReq":
                QueryVehicleQualificationsRes.QueryVehicleQualificationsEty qualificationsEty = (QueryVehicleQualificationsRes.QueryVehicleQualificationsEty) response.getReturnObject();
                if (taskState == 1000) {
                    Intent applyCarIntent = new Intent(getActivity(), PersonalApplyCarActivity.class);
                    startActivity(applyCarIntent);
                } else {
                    // Refusals are matched against four exact server messages; the first three
                    // offer the enterprise-binding screen (with formHome set to true), the fourth
                    // offers the driver-licence screen, and any other text is shown as a toast.
                    if (TextUtils.equals(qualificationsEty.msg, "请绑定企业后才能申请用车")) {
                        final UIAlertView mAlertView = new UIAlertView(getActivity(),
                                "温馨提示", "请绑定企业后才能申请用车！", "暂时不用", "去绑定", 0);
                        mAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                mAlertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                Intent intent = new Intent(getActivity(), BindEnterpriseCodeActivity.class);
                                intent.putExtra("formHome", true);
                                startActivity(intent);
                                mAlertView.dismiss();
                            }
                        });
                        mAlertView.show();
                    } else if (TextUtils.equals(qualificationsEty.msg, "您已被管理员移除企业，如需再次使用，请重新绑定企业邀请码，管理员审核之后可再次使用")) {
                        final UIAlertView mAlertView = new UIAlertView(getActivity(),
                                "温馨提示", "您已被管理员移除企业，如需再次使用，请重新绑定企业邀请码，管理员审核之后可再次使用！", "暂时不用", "去绑定", 0);
                        mAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                mAlertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                Intent intent = new Intent(getActivity(), BindEnterpriseCodeActivity.class);
                                intent.putExtra("formHome", true);
                                startActivity(intent);
                                mAlertView.dismiss();
                            }
                        });
                        mAlertView.show();
                    } else if (TextUtils.equals(qualificationsEty.msg, "您的信息审核不通过，请重新核对后，再次绑定企业号")) {
                        final UIAlertView mAlertView = new UIAlertView(getActivity(),
                                "温馨提示", "您的信息审核不通过，请重新核对后，再次绑定企业号！", "暂时不用", "去绑定", 0);
                        mAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                mAlertView.dismiss();
                            }

                            @Override
                            public void doRight() {
                                Intent intent = new Intent(getActivity(), BindEnterpriseCodeActivity.class);
                                intent.putExtra("formHome", true);
                                startActivity(intent);
                                mAlertView.dismiss();
                            }
                        });
                        mAlertView.show();
                    } else if (TextUtils.equals(qualificationsEty.msg, "您未填写驾照信息，请先填写")) {
                        final UIAlertView mAlertView = new UIAlertView(getActivity(),
                                "温馨提示", "您未填写驾照信息，请先填写", "取消", "去填写", 0);
                        mAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                mAlertView.dismiss();
                            }

                            @Override
                            public void doRight() {

                                Intent intent = new Intent(getActivity(), InfoDriverActivity.class);
                                startActivity(intent);
                                mAlertView.dismiss();
                            }
                        });
                        mAlertView.show();
                    } else {
                        // Concatenating with "" turns a null msg into the text "null" rather than
                        // throwing.
                        Toast.makeText(getActivity(), "" + qualificationsEty.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Reply to the trip cancel sent from the status-4 long press; on success the home page
            // is reloaded so the trip card reflects the change, and the server message is always
            // toasted.
            case "CancelRecordReq":
                CancelRecordRes.CancelRecordEty cancelRecordEty = (CancelRecordRes.CancelRecordEty) response.getReturnObject();
                if (taskState == 1000) {
                    getHomePageDataFromNet();
                }
                UtilDialog.showNormalToast(cancelRecordEty.msg);
                break;
        }
    }

    /**
     * Restarts the banner at one page every 3000 ms and reloads the home page each time the tab
     * comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始轮播
        mConvenientBannerView.startTurning(3000);
        getHomePageDataFromNet();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        mConvenientBannerView.stopTurning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which onReceivedData checks before touching
        // any view.
        unbinder.unbind();
    }

    /**
     * Teardown order: cancel the pending load, stop location updates, remove the alarm and its
     * receiver, drop the wake lock, then destroy the client and unregister the push receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mGetDataTask != null) {
            mGetDataTask.cancel(true);
        }
        mlocationClient.stopLocation();
        stop();
        releaseWackLock();
        mlocationClient.onDestroy();
        getActivity().unregisterReceiver(registerReceiver);
    }

    /**
     * Handles the home-page load. It stops the refresh spinner, then, for a 1000 result code,
     * fills the message line, trip card, function grid and banner, and finally switches tracking
     * on or off from the reply's HeadleInfo.
     */
    @Override
    public void onReceivedData(int taskName, Object baseRes, int errorType) {
        // A null swipe view means the views were already unbound, so the reply is dropped before
        // any view is touched.
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.setRefreshing(false);
        } else {
            return;
        }

        if (errorType == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
            return;
        }

        // 6: personal home page data
        if (taskName == 6) {
            // A null result after a non-network error is reported as a server connection failure
            // at the end of this block.
            if (baseRes != null) {
                final PersonalHomeFunctionListData mListData = (PersonalHomeFunctionListData) baseRes;
                if (mListData.getResultCode() == 1000) {
                    final ArrayList<PersonalHomeFunctionData> mHomeFunctionDatas = mListData.getList();
                    final ArrayList<BannerInfoData> mBannerList = mListData.getBannerList();
                    final ArrayList<NewStrokeData> newStrokes = mListData.getNewStrokes();

                    tvNewMsg.setText(mListData.getNewMsg());
                    mIv_messageNew.setVisibility(mListData.isHaveNew() ? View.VISIBLE : View.GONE);

                    // Trip count sets the card layout: 0 hides the card and the "more" link, 1
                    // shows the card only, 2 or more also shows "more"; for example 3 trips show
                    // the first trip plus the link.
                    if (newStrokes.size() == 0) {
                        rlytNewsThings.setVisibility(View.GONE);
                        llytMore.setVisibility(View.GONE);
                    } else {
                        rlytNewsThings.setVisibility(View.VISIBLE);
                        if (newStrokes.size() == 1) {
                            llytMore.setVisibility(View.GONE);
                        } else {
                            llytMore.setVisibility(View.VISIBLE);
                            llytMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), PersonalNewThingsActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                        // Only the first trip in the list is displayed and acted on.
                        tvStartAddress.setText("出发地：" + newStrokes.get(0).getStartaddr());
                        tvEndAddress.setText("目的地：" + newStrokes.get(0).getEndaddr());
                        tvApplyTime.setText("申请时间：" + newStrokes.get(0).getApplytime());

                        tvHandleBtn.setOnLongClickListener(null);
                        // Handle statuses 1 to 7 each set their own prompt, button text,
                        // background and size; only status 4 uses a bold 28sp button. A status
                        // outside 1 to 7 keeps the texts and style left by the previous load.
                        if (newStrokes.get(0).getHandlestatus() == 1) {
                            tvThingType.setText("提示：您的车辆有同事在申请使用");
                            tvHandleBtn.setText("立即处理");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_red_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        } else if (newStrokes.get(0).getHandlestatus() == 2) {
                            tvThingType.setText("提示：您的用车申请正在审批中");
                            tvHandleBtn.setText("立即查看");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_yellow_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        } else if (newStrokes.get(0).getHandlestatus() == 3) {
                            tvThingType.setText("提示：您的用车申请已被拒绝，请修改后提交");
                            tvHandleBtn.setText("立即修改");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_red_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        } else if (newStrokes.get(0).getHandlestatus() == 4) {
                            tvThingType.setText("提示：您的用车申请已通过，请按时使用");
                            tvHandleBtn.setText("出车");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_green_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f);
                            // The long-press cancel is attached only for status 4. The listener is
                            // cleared above for other statuses.
                            tvHandleBtn.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View view) {
                                    pushAlertView = new UIAlertView(getActivity(), "温馨提示", "您确定取消该行程？", "取消", "确定", 0);
                                    pushAlertView.setdoRightTextColor(ContextCompat.getColor(getActivity(), R.color.theme_main_color));
                                    pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                        @Override
                                        public void doLeft() {
                                            pushAlertView.dismiss();
                                        }

                                        @Override
                                        public void doRight() {
                                            // Cancels by the trip's record id; the reply comes
                                            // back to onResponseSuccess under the CancelRecordReq
                                            // tag.
                                            HttpGet(new CancelRecordReq(newStrokes.get(0).getRecordid()));
                                            pushAlertView.dismiss();
                                        }
                                    });
                                    pushAlertView.show();

                                    // Returning true consumes the long press, so the click
                                    // listener set below for status 4 does not also run.
                                    return true;
                                }
                            });
                        } else if (newStrokes.get(0).getHandlestatus() == 5) {
                            tvThingType.setText("提示：您正在行程中，请安全驾驶");
                            tvHandleBtn.setText("继续用车");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_blue_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        } else if (newStrokes.get(0).getHandlestatus() == 6) {
                            tvThingType.setText("提示：您的返程未开始，请尽快用车");
                            tvHandleBtn.setText("开始返程");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_orange_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        } else if (newStrokes.get(0).getHandlestatus() == 7) {
                            tvThingType.setText("提示：您正在回程中，请安全驾驶");
                            tvHandleBtn.setText("继续用车");
                            tvHandleBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.cf_car_use_status_purple_bg));
                            tvHandleBtn.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            tvHandleBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                        }


                        // Button routing: statuses 4, 5 and 7 go straight to navigation, 6 asks
                        // for confirmation before starting the return leg, and all others,
                        // including 1 to 3, open the application detail screen.
                        if (newStrokes.get(0).getHandlestatus() == 4 || newStrokes.get(0).getHandlestatus() == 5 || newStrokes.get(0).getHandlestatus() == 7) {
                            tvHandleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), PersonalNavigationActivity.class);
                                    // The same three extras (status, flow id, record id) are
                                    // passed to both the navigation and the detail screens.
                                    intent.putExtra("handlestatus", newStrokes.get(0).getHandlestatus());
                                    intent.putExtra("flowId", newStrokes.get(0).getId());
                                    intent.putExtra("id", newStrokes.get(0).getRecordid());
                                    startActivity(intent);
                                }
                            });
                        } else if (newStrokes.get(0).getHandlestatus() == 6) {
                            tvHandleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    pushAlertView = new UIAlertView(getActivity(), "温馨提示", "你确定立即开始返程？", "取消", "确定", 0);
                                    pushAlertView.setdoRightTextColor(ContextCompat.getColor(getActivity(), R.color.theme_main_color));
                                    pushAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                                        @Override
                                        public void doLeft() {
                                            pushAlertView.dismiss();
                                        }

                                        @Override
                                        public void doRight() {
                                            Intent intent = new Intent(getActivity(), PersonalNavigationActivity.class);
                                            intent.putExtra("handlestatus", newStrokes.get(0).getHandlestatus());
                                            intent.putExtra("flowId", newStrokes.get(0).getId());
                                            // Only the return-leg path sets goback, marking that
                                            // navigation starts the return trip.
                                            intent.putExtra("goback", true);
                                            intent.putExtra("id", newStrokes.get(0).getRecordid());
                                            startActivity(intent);
                                            pushAlertView.dismiss();
                                        }
                                    });
                                    pushAlertView.show();

                                }
                            });
                        } else {
                            tvHandleBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getActivity(), PersonalApplyDetailActivity.class);
                                    intent.putExtra("handlestatus", newStrokes.get(0).getHandlestatus());
                                    intent.putExtra("flowId", newStrokes.get(0).getId());
                                    intent.putExtra("id", newStrokes.get(0).getRecordid());
                                    startActivity(intent);
                                }
                            });
                        }

                    }

                    // Replaces the grid's list wholesale with the one from this reply.
                    if (mGridViewAdapter != null) {
                        mGridViewAdapter.setList(mHomeFunctionDatas);
                        mGridViewAdapter.notifyDataSetChanged();
                    }

                    // Banner pages follow the reply's banner order, one image URL each.
                    ArrayList<String> networkImages = new ArrayList<>();
                    for (BannerInfoData infoData : mBannerList) {
                        networkImages.add(infoData.getImgurl());
                    }

                    mConvenientBannerView.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                        @Override
                        public NetworkImageHolderView createHolder() {
                            return new NetworkImageHolderView(240);
                        }
                    }, networkImages)
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

                    // Overwritten on every successful load, so tracking follows the server: for
                    // example, a reply with a HeadleInfo after one without starts the alarm and a
                    // location request, and the next reply without it stops both and releases the
                    // wake lock.
                    headleInfo = mListData.getHeadleInfo();

                    if (headleInfo != null) {
                        start();
                        mlocationClient.startLocation();
                    } else {
                        mlocationClient.stopLocation();
                        stop();
                        releaseWackLock();
                    }

                } else {
                    // A non-1000 result code shows the server message and leaves all views and the
                    // tracking state as they were.
                    UtilDialog.showNormalToast(mListData.getMsg());
                }
            } else {
                UtilDialog.showNormalToast(R.string.tip_connect_server_failed);
            }
        }
    }

    /**
     * Shows the host activity's loading indicator only when the host is PersonalMainViewActivity;
     * otherwise nothing is shown.
     */
    public void showLoading() {
        if (getActivity() instanceof PersonalMainViewActivity) {
            ((PersonalMainViewActivity) getActivity()).showLoading();
        }
    }

    /**
     * Counterpart of showLoading with the same host check.
     */
    public void dismissLoading() {
        if (getActivity() instanceof PersonalMainViewActivity) {
            ((PersonalMainViewActivity) getActivity()).dismissLoading();
        }
    }

    /**
     * Receives the app_push and run_state broadcasts registered in onActivityCreated; either
     * action reloads the home page.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "run_state")) {
                getHomePageDataFromNet();
            } else {

                getHomePageDataFromNet();
            }
        }

    };

    /**
     * Uploads a successful fix for the active trip leg: state 2 sends it against the outbound trip
     * id, state 4 against the return trip id, both with the car id, latitude, longitude and
     * accuracy. Other states, a null HeadleInfo or a null location upload nothing.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();
                //定位没有发生错误
                if (headleInfo != null) {
                    if (headleInfo.getState() == 2) {//去程
                        HttpGet(new UploadLocationReq(headleInfo.getGototrip(),headleInfo.getCarId(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAccuracy()));
                    }
                    if (headleInfo.getState() == 4) {//返程
                        HttpGet(new UploadLocationReq(headleInfo.getReturntrip(),headleInfo.getCarId(), aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getAccuracy()));
                    }
                }

            } else {
                //错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
