/*
 * Shows one car-use trip on an AMap map and drives it through its server-side states. The trip
 * detail is fetched by the intent's "id" extra and stored in `ret`. `onResponseSuccess` then sets
 * the labels, picks the two buttons' actions by `ret.status`, and may plan a driving route or
 * replay recorded tracks. The buttons and server replies open the AMap navigation page with this
 * activity as its callback. The page's start, arrival and exit events toggle `isStart`, which
 * gates a 6-second timer that uploads the latest position. Two location sources write the shared
 * `mCurrentLat`/`mCurrentLon` fields, and the navigation and upload code reads them.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.Constants;
import com.briberix.app.R;
import com.briberix.app.gaodehelper.AmapTTSController;
import com.briberix.app.gaodehelper.DrivingRouteOverlay;
import com.briberix.app.http.Req.user.GetApplyUseCarDetailReq;
import com.briberix.app.http.Req.user.GetRouteDetailReq;
import com.briberix.app.http.Req.user.OptUseCarReq;
import com.briberix.app.http.Req.user.UploadLocationReq;
import com.briberix.app.http.Res.user.GetApplyUseCarDetailRes;
import com.briberix.app.http.Res.user.GetRouteDetailRes;
import com.briberix.app.http.Res.user.OptUseCarRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;
import com.briberix.app.views.UIAlertView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own callback for the navigation page, the map's my-location dot, route planning and
 * the location client, so every result lands in the fields below rather than being passed between
 * methods.
 */
public class PersonalNavigationActivity extends BaseActivity implements INaviInfoCallback, AMap.OnMyLocationChangeListener
        , RouteSearch.OnRouteSearchListener, AMapLocationListener{

    boolean isFirstLoc = true;
    /**
     * Gates uploads in the timer. `onStartNavi` sets it; arrival, a type-1 page exit and a
     * status-2 detail response clear it.
     */
    volatile boolean isStart = false;
    /**
     * Preview mode, read once from the intent: it hides the navigation layout and forces a
     * planned-route search whatever the trip status.
     */
    boolean isPre = false;

    private MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;
    private AMap aMap;
    /**
     * Accuracy in metres from the location client, reduced in `onLocationChanged` before it is
     * sent with each upload.
     */
    private float mAcct = 0;
    /**
     * Latest fix from either location source. A value of 0 is treated as "no fix yet" by the
     * navigation and button code.
     */
    private double mCurrentLat = 0, mCurrentLon = 0;
    /**
     * Both lists are refilled from the route-detail response; mExpectedList is drawn grey and
     * mToList blue.
     */
    private List<GetRouteDetailRes.RouteTrip> mToList = new ArrayList<>(), mExpectedList = new ArrayList<>();
    DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Built only from the trip-detail response, so route search and `getLatLngBounds` cannot run
     * before that response arrives.
     */
    private LatLonPoint mStartPoint, mEndPoint;
    /**
     * Created in `uploadMap` and cancelled in `onDestroy`; its task runs on the Timer's own
     * background thread, not the UI thread.
     */
    private Timer timer;

    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Minutes of the first planned path, from integer division of its duration in seconds.
     */
    private long tripTime;
    /**
     * Address text from the location client, used as the start POI name when navigating from the
     * current position.
     */
    private String mCurrentAdress;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.btn_left)
    ImageView btnLeft;
    @BindView(R.id.btn_right)
    ImageView btnRight;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.drive_time)
    TextView driveTime;
    @BindView(R.id.item_from_tv)
    TextView itemFromTv;
    @BindView(R.id.item_to_tv)
    TextView itemToTv;
    @BindView(R.id.car_no)
    TextView carNo;
    @BindView(R.id.drive_fee)
    TextView driveFee;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.llyt_content)
    LinearLayout llytContent;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    @BindView(R.id.rl_nav)
    RelativeLayout rlNav;
    /**
     * Read by `addPolylines` to choose the texture, so it must be set before each call: 0 gives
     * grey, anything else blue.
     */
    private int mTripLineType;

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Latest trip detail. It is null until the first detail response, and the timer, click
     * listeners and `onExitPage` all read it.
     */
    GetApplyUseCarDetailRes.GetApplyUseCarDetailEty ret;
    private int isDrive;


    /**
     * The order matters. `mapView.onCreate` must run before `initMap` asks it for the map, and the
     * route-search listener is set before any search. The detail request goes last so its response
     * finds the map, views and TTS ready.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_personal_navigation);
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);

        // MapView needs the activity lifecycle forwarded; see also `onResume`, `onPause`,
        // `onSaveInstanceState` and `onDestroy`.
        mapView.onCreate(savedInstanceState);

        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        initMap();
        // Starts the periodic upload now; nothing is sent until `isStart` is true and `ret` is
        // loaded.
        uploadMap();

        // The singleton TTS controller speaks the text that `onGetNavigationText` forwards during
        // navigation.
        amapTTSController = AmapTTSController.getInstance(getApplicationContext());
        amapTTSController.init();
        title.setText("行程中");
        setTitle("行程中");
        back.setOnClickListener(view-> finish());

        // Hiding `rlNav` here runs before the detail response, which checks `isPre` again to
        // choose the route preview.
        isPre =  getIntent().getBooleanExtra("isPre", false);
        if (isPre) {
            rlNav.setVisibility(View.GONE);
        }
        // A missing "id" extra yields 0, which is sent as is. The reply is handled under the
        // "GetApplyUseCarDetailReq" tag.
        HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));

    }

    /**
     * Schedules a task first after 1 s and then every 6 s, matching the location client's 6000 ms
     * interval, so each tick sends roughly one fresh fix.
     */
    private void uploadMap() {
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Both conditions are needed: `isStart` limits uploads to active navigation, and
                // `ret` supplies the trip and car ids.
                if (isStart && ret != null) {
                    double lat, lon;
                    float acct;
                    synchronized (PersonalNavigationActivity.this) {
                        lat = mCurrentLat;
                        lon = mCurrentLon;
                        acct = mAcct;
                    }
                    HttpGet(new UploadLocationReq(ret.gototrip, ret.carid, lat, lon, acct));

                    // Restarts the location client when `onExitPage` stopped it, so a later
                    // navigation session keeps receiving fixes.
                    if (!mlocationClient.isStarted() && mlocationClient != null) {
                        mlocationClient.startLocation();
                    }
                }
            }
        }, 1000, 6000);
    }

    /**
     * Sets up the map first, then a continuous high-accuracy location client whose callback is
     * `onLocationChanged`. The map's own dot feeds `onMyLocationChange`, so two sources update the
     * current position.
     */
    private void initMap() {
        aMap = mapView.getMap();
        mUiSettings = aMap.getUiSettings();
        setUpMap();
        aMap.setOnMyLocationChangeListener(this); //设置定位改变监听

        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒,默认为2000ms
        mLocationOption.setInterval(6000);
        // Continuous mode; `startLocation` below keeps requesting fixes at the interval until
        // `stopLocation` is called.
        mLocationOption.setOnceLocationLatest(false);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        // 此方法为每隔固定时间会发起一次定位请求
        mlocationClient.startLocation();
    }

    /**
     * The style built here is applied on each map location change rather than once, and the map's
     * built-in location and zoom controls are hidden.
     */
    private void setUpMap() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Constants.STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Constants.FILL_COLOR);

        mUiSettings.setMyLocationButtonEnabled(false);//隐藏定位的按钮
        mUiSettings.setZoomControlsEnabled(false); //放大缩小不显示
        mUiSettings.setLogoBottomMargin(-50); //logo位置
        // Turning on the my-location layer is what makes the map call `onMyLocationChange`.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * Writes the same coordinates as `onLocationChanged`, so whichever callback fires last decides
     * the position used for navigation and upload. Only the client callback supplies the address
     * and accuracy.
     */
    @Override
    public void onMyLocationChange(Location location) {
        // 定位回调监听
        if (location != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            synchronized (this) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
            }
            if (isFirstLoc) {
                isFirstLoc = false;
            }
        } else {
            UtilDialog.showNormalToast("定位失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Cancelling the timer stops any further uploads before the map and TTS resources are
     * released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();
        mapView.onDestroy();
        aMap.setMyLocationEnabled(false);
        amapTTSController.destroy();
    }

    /**
     * Stops the timer's uploads once the navigation page reports arrival.
     */
    @Override
    public void onArriveDestination(boolean arrived) {
        isStart = false;
        Log.d("nav111","onArriveDestination");
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        Log.d("nav111","onCalculateRouteFailure");


    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {

    }

    /**
     * Passes each navigation prompt to the TTS controller so it is spoken aloud.
     */
    @Override
    public void onGetNavigationText(String text) {
        amapTTSController.onGetNavigationText(text);
        Log.d("nav111","onGetNavigationText"+text);

    }

    @Override
    public void onInitNaviFailure() {
        Log.d("nav111","onInitNaviFailure");
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        Log.d("nav111","onLocationChange");
    }

    /**
     * Navigation has begun, so the timer starts uploading positions with each tick.
     */
    @Override
    public void onStartNavi(int naviType) {
        isStart = true;
        Log.d("nav111","onStartNavi");
    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onReCalculateRoute(int type) {

    }

    /**
     * On page type 1, this stops uploads and the location client and then sends the same trip
     * operation (opt 1) that the status-1 button sends. Its reply re-fetches the detail and may
     * open navigation again.
     */
    @Override
    public void onExitPage(int pageType) {
        if (pageType == 1) {
            isStart = false;
            mlocationClient.stopLocation();
            showLoading();
            HttpGet(new OptUseCarReq(ret.handleId, 1, ""));
        }
    }


    /**
     * When there is no fix (`mCurrentLon` is 0), the start POI is null and the navigation page
     * finds its own start. Otherwise the current coordinates are passed, named with the last
     * client address. Example: a fix of 30.1, 120.2 becomes the start POI at that LatLng.
     */
    private void amapNaviFromCurrentToEnd(LatLng endLatLng, String endAddr) {
        if (mCurrentLon == 0) {
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                    new AmapNaviParams(null, null, new Poi(endAddr, endLatLng, ""),
                            AmapNaviType.DRIVER, AmapPageType.NAVI), this);
        } else {
            AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                    new  AmapNaviParams(new Poi(mCurrentAdress, new LatLng(mCurrentLat, mCurrentLon), ""), null,
                            new Poi(endAddr, endLatLng, ""), AmapNaviType.DRIVER, AmapPageType.NAVI),
                    this);
        }
    }

    /**
     * Unlike `amapNaviFromCurrentToEnd`, this passes an explicit start POI and no page type to the
     * navigation page.
     */
    private void amapNaviFromStartToEnd(LatLng startLatLng, LatLng endLatLng, String startAddr, String endAddr) {
        AmapNaviPage.getInstance().showRouteActivity(getApplicationContext(),
                new AmapNaviParams(new Poi(startAddr, startLatLng, ""), null,
                        new Poi(endAddr, endLatLng, ""), AmapNaviType.DRIVER), this);
    }


    /**
     * Dispatches on the request tag. The loading indicator is dismissed first, whichever request
     * returned.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetApplyUseCarDetailReq":
                // `ret` and both points are assigned before the result-code check, so they change
                // even when the code is not 1000.
                ret = (GetApplyUseCarDetailRes.GetApplyUseCarDetailEty) response.getReturnObject();
                mStartPoint = new LatLonPoint(ret.startLat, ret.startLon);
                mEndPoint = new LatLonPoint(ret.endLat, ret.endLon);
                Log.d("ret1234", "status"+String.valueOf(ret.status));
                if (resultCode == 1000) {
                    itemFromTv.setText(ret.startAddr);
                    itemToTv.setText(ret.endAddr);
                    carNo.setText(ret.platenumber + "   " + ret.realname);
                    time.setText(ret.time);
                    driveFee.setText("¥"+String.valueOf(ret.gotoreferamount) + "    " + String.valueOf(ret.gotoreferkm) + "km");
                    // Only status 1 plans a route here, so its planned time fills `driveTime`.
                    if (ret.status == 1) {
                        searchRouteResult();
                        title.setText("开始行程");
                        setTitle("开始行程");
                    }
                    else {
                        title.setText("行程中");
                        setTitle("行程中");
                    }
                    // Preview runs the route search for any status and overrides the title set
                    // just above.
                    if (isPre) {
                        searchRouteResult();
                        title.setText("线路预览");
                    }

                    // For status 1, only the right button is shown. It sends opt 1 only when
                    // `handleStatus` is 4; otherwise the click does nothing.
                    if (ret.status == 1) {
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ret.handleStatus == 4) {
                                    Log.d("ret1234", "id"+String.valueOf(ret.id));
                                    Log.d("ret1234", "handle"+String.valueOf(ret.handleId));
                                    showLoading();
                                    HttpGet(new OptUseCarReq(ret.handleId, 1, ""));
                                }
                            }
                        });
                    }
                    else if (ret.status == 2) {
                        // For status 2, uploads wait for the next `onStartNavi`. An "isDrive"
                        // extra of 1 opens navigation to the end point right away, without the
                        // zero-fix check that the button applies.
                        isStart = false;
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.VISIBLE);
                        if (getIntent().getIntExtra("isDrive", 0) == 1) {
                            LatLng latLng = new LatLng(ret.endLat, ret.endLon);
                            amapNaviFromCurrentToEnd(latLng, ret.endAddr);
                        }

                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishTrip("您确定已到达目的地，结束此行程", 1);
                            }
                        });
                        // Opens navigation to the trip's end point only when both coordinates are
                        // non-zero.
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentLat != 0 && mCurrentLon != 0) {
                                    LatLng latLng = new LatLng(ret.endLat, ret.endLon);
                                    amapNaviFromCurrentToEnd(latLng, ret.endAddr);
                                } else {
                                    UtilDialog.showNormalToast("无法定位当前位置，请到空旷处稍后再试");
                                }
                            }
                        });
                    }
                    else if (ret.status == 3) {
                        // For status 3, the left button confirms and then sends opt 0, and the
                        // right button just closes the screen.
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishTrip("您确定取消返程", 0);
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                        // A "goback" extra sends opt 1 at once without a button press; its reply
                        // goes through the "OptUseCarReq" branch.
                        if (getIntent().getBooleanExtra("goback", false)) {
                            showLoading();
                            HttpGet(new OptUseCarReq(ret.handleId, 1, ""));
                        }
                    }
                    else if (ret.status == 4) {
                        // For status 4, navigation targets the trip's start point
                        // (`startLat`/`startLon`), and the left button confirms the end with opt
                        // 1.
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishTrip("您确定已到达目的地，结束返程", 1);
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mCurrentLat != 0 && mCurrentLon != 0) {
                                    LatLng latLng = new LatLng(ret.startLat, ret.startLon);
                                    amapNaviFromCurrentToEnd(latLng, ret.startAddr);
                                } else {
                                    UtilDialog.showNormalToast("无法定位当前位置，请到空旷处稍后再试");
                                }
                            }
                        });
                    }
                    else if (ret.status == 5) {
                        // For status 5, the map is cleared and the recorded tracks are requested
                        // by the same "id"; the "GetRouteDetailReq" branch draws them.
                        title.setText("行程结束");
                        setTitle("行程结束");
                        aMap.clear();
                        HttpGet(new GetRouteDetailReq(getIntent().getLongExtra("id", 0)));

                        // The casts truncate, so an amount of 12.8 shows "¥12" and 3.9 km shows
                        // "3km". `onDriveRouteSearched` skips `driveTime` for status 5 so this
                        // text stays.
                        driveTime.setText("¥" + (int)ret.gotoactualamount);
                        driveFee.setText((int)ret.gotoactualkm + "km");
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.VISIBLE);
                        btnRight.setImageResource(R.drawable.reinburse);
                        btnLeft.setOnClickListener(view-> {
                            Intent intent = new Intent(this, PersonalMainViewActivity2.class);
                            startActivity(intent);
                        });
                        // Opens the expense screen for the same "id" and closes this one, unlike
                        // the left button, which keeps this screen on the stack.
                        btnRight.setOnClickListener(view-> {
                            Intent intent = new Intent(this, PersonalApplyExpenseActivity2.class);
                            intent.putExtra("id", getIntent().getLongExtra("id", 0));
                            startActivity(intent);
                            finish();
                        });
                    }
                    else {
                        // Any other status hides both buttons.
                        btnLeft.setVisibility(View.GONE);
                        btnRight.setVisibility(View.GONE);
                    }
                }
                break;
            // Reply to a trip operation, whether from a button, a dialog, the "goback" extra or
            // `onExitPage`.
            case "OptUseCarReq":
                OptUseCarRes.OptUseCarEty ety = (OptUseCarRes.OptUseCarEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // Re-fetching the detail updates the buttons to the new status. The navigation
                    // below still uses the current `ret`, whose coordinates belong to the same
                    // trip.
                    HttpGet(new GetApplyUseCarDetailReq(getIntent().getLongExtra("id", 0)));
                    // The two checks compare the server message with two different fixed texts, so
                    // at most one opens navigation: the first goes to the end point, the second to
                    // the start point.
                    if (TextUtils.equals(ety.msg, "用车成功")) {
                        if (mCurrentLat != 0 && mCurrentLon != 0) {
                            LatLng latLng = new LatLng(ret.endLat, ret.endLon);
                            amapNaviFromCurrentToEnd(latLng, ret.endAddr);
                        } else {
                            UtilDialog.showNormalToast("无法定位当前位置，请到空旷处稍后再试");
                        }
                    } if (TextUtils.equals(ety.msg, "回程开始成功")) {
                        if (mCurrentLat != 0 && mCurrentLon != 0) {
                            LatLng latLng = new LatLng(ret.startLat, ret.startLon);
                            amapNaviFromCurrentToEnd(latLng, ret.startAddr);
                        } else {
                            UtilDialog.showNormalToast("无法定位当前位置，请到空旷处稍后再试");
                        }
                    }
                } else {
                    // On a non-1000 code, the server message is shown in a dialog whose two
                    // buttons only dismiss it.
                    UIAlertView uiAlertView = new UIAlertView(PersonalNavigationActivity.this, "温馨提示", ety.msg,
                            "取消", "确定", 0);
                    uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            uiAlertView.dismiss();
                        }

                        @Override
                        public void doRight() {
                            uiAlertView.dismiss();
                        }
                    });
                    uiAlertView.show();
                }
                break;
            case "GetRouteDetailReq":
                // This local `ret` hides the field inside this case, so the trip detail is
                // untouched by the track reply.
                GetRouteDetailRes.GetRouteDetailEty ret = (GetRouteDetailRes.GetRouteDetailEty) response.getReturnObject();
                if (resultCode == 1000) {
                    mToList.clear();
                    mToList.addAll(ret.gotoTrip);
                    mExpectedList.clear();
                    mExpectedList.addAll(ret.exerciseTrip);
                    // At least two points are needed for a line. `mTripLineType` is set before
                    // `addPolylines`, which reads it to pick the grey texture.
                    if(mExpectedList != null && mExpectedList.size()>1) {
                        mTripLineType = 0;
                        List<LatLng> exerciseList = new ArrayList<>();
                        for (GetRouteDetailRes.RouteTrip item : mExpectedList) {
                            LatLng latLng = new LatLng(item.longitude, item.latitude);
                            exerciseList.add(latLng);
                        }
                        setfromandtoMarker(exerciseList.get(0), exerciseList.get(exerciseList.size() - 1));
                        addPolylines(exerciseList);
                    }

                    // The goto track is drawn after the other one, so its blue line sits on top
                    // and its camera move is the one that finishes last.
                    if(mToList != null && mToList.size()>1) {
                        // `llDot` is shown only when a goto track with two or more points exists.
                        llDot.setVisibility(View.VISIBLE);
                        mTripLineType = 1;
                        List<LatLng> gotoList = new ArrayList<>();
                        for (GetRouteDetailRes.RouteTrip item : mToList) {
                            LatLng latLng = new LatLng(item.longitude, item.latitude);
                            gotoList.add(latLng);
                        }
                        setfromandtoMarker(gotoList.get(0), gotoList.get(gotoList.size() - 1));
                        addPolylines(gotoList);
                    }
                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
            // Upload replies need no handling.
            case "UploadLocationReq":
            default:
                break;
        }
    }

    /**
     * Marks the first and last points of a track with the start and end pins.
     */
    private void setfromandtoMarker(LatLng start, LatLng end) {
        aMap.addMarker(new MarkerOptions().position(start).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_start)));
        aMap.addMarker(new MarkerOptions().position(end).icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_end)));
    }

    /**
     * Adds the points to the polyline and the bounds in one pass, then animates the camera to fit
     * them with 300 px padding. A list of one point or none shows a toast and draws nothing.
     */
    public void addPolylines(List<LatLng> list) {
        if (list.size() > 1) {
            LatLngBounds.Builder newbounds = LatLngBounds.builder();
            PolylineOptions polt = new PolylineOptions();
            BitmapDescriptor texTures;
            if (mTripLineType == 0) {
                texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_gray_100);
            } else {
                texTures = BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_map_arrow_blue_100);
            }
            for (int i = 0; i < list.size(); i++) {
                polt.add(list.get(i));
                newbounds.include(list.get(i));
            }
            // Line width 40, drawn as a geodesic curve.
            polt.width(40).geodesic(true);
            polt.setCustomTexture(texTures);
            aMap.addPolyline(polt);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 300));
        } else {
            UtilDialog.showNormalToast("没有移动轨迹");
        }
    }

    /**
     * Requests a driving route between the trip's start and end points. The reply arrives
     * asynchronously in `onDriveRouteSearched`, which dismisses the loading dialog shown here.
     */
    public void searchRouteResult() {
        // `mStartPoint` is null until the first detail response, so this returns early with a
        // toast.
        if (mStartPoint == null) {
            UtilDialog.showNormalToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            UtilDialog.showNormalToast("终点未设置");
        }
        UtilDialog.showDialogLoading(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Mode 0, no waypoints and no avoid areas or roads.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    /**
     * Clears every overlay, including earlier markers and polylines, then draws only the first
     * returned path.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        UtilDialog.dismissLoadingDialog(this);
        aMap.clear();// 清理地图上的所有覆盖物
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    // The duration is in seconds and the division is integer: 1790 s gives 29 min.
                    tripTime = drivePath.getDuration() / 60;
                    // Status 5 is excluded so the actual amount written in the detail branch is
                    // not overwritten.
                    if (ret.status != 5) {
                        driveTime.setText("约" + tripTime + "min");
                    }

                    drivingRouteOverlay = new DrivingRouteOverlay(this, aMap,
                            drivePath, mStartPoint, mEndPoint, null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//是否显示节点图标
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    // Removes any items this overlay holds before adding, so calling `addToMap`
                    // more than once does not leave duplicates.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Frames only the two trip end points, not the whole path, with 350 px
                    // padding.
                    LatLngBounds bounds = getLatLngBounds();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 350));//实现地图自动缩放至合适级别以显示起点和终点所在的矩形区域

                } else if (result != null && result.getPaths() == null) {
                    UtilDialog.showNormalToast("搜索不到路线～");
                }

            } else {
                UtilDialog.showNormalToast("搜索不到路线～");
            }
        } else {
            UtilDialog.showNormalToast("搜索不到路线～");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Builds the smallest box holding the start and end points; both must already be set from the
     * detail response.
     */
    public LatLngBounds getLatLngBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        b.include(new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));
        return b.build();
    }
    /**
     * Set in `onCreate` and destroyed in `onDestroy`; `onGetNavigationText` feeds it.
     */
    private AmapTTSController amapTTSController;


    /**
     * Asks for confirmation first. Only the right button sends `OptUseCarReq` with the given opt
     * (0 or 1), and its reply is handled in the "OptUseCarReq" branch.
     */
    private void finishTrip(String msg, int opt) {
        UIAlertView uiAlertView = new UIAlertView(PersonalNavigationActivity.this, "温馨提示", msg,
                "取消", "确定", 0);
        uiAlertView.setClicklistener(new UIAlertView.ClickListenerInterface() {
            @Override
            public void doLeft() {
                uiAlertView.dismiss();
            }

            @Override
            public void doRight() {
                uiAlertView.dismiss();
                showLoading();
                Log.d("ret1234", "id"+String.valueOf(ret.id));
                Log.d("ret1234", "handle"+String.valueOf(ret.handleId));

                HttpGet(new OptUseCarReq(ret.handleId, opt, ""));
            }
        });
        uiAlertView.show();
    }

    /**
     * Called by the location client about every 6 s. It stores the address, position and accuracy
     * for the next timer upload. An accuracy above 50 m is reduced by 25: 80 becomes 55, while 50
     * stays 50.
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        mCurrentAdress = loc.getAddress();
        synchronized (this) {
            mCurrentLat = loc.getLatitude();
            mCurrentLon = loc.getLongitude();
            mAcct = loc.getAccuracy();
            Log.d("mapUpload", "" + loc.getLatitude());
            if (mAcct>50f) {
                mAcct = mAcct - 25f;
            }
        }
    }
}
