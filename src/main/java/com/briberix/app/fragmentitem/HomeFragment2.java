/*
 * Runs the map home screen where the user sets a trip's start and destination, sees the driving
 * distance and estimated fee, and starts a car request or an ongoing trip. While no destination is
 * set, moving the map drags the start marker with the camera: onCameraChange keeps it centred, and
 * onCameraChangeFinish reverse-geocodes it into the start text via onRegeocodeSearched. Picking
 * addresses in onActivityResult calls searchRouteResult, and the drive-route callback (or the
 * getDefaultDistance fallback) sets expectKm and asks the server for a cost that onResponseSuccess
 * shows. Each onResume fetches the default car and the home data; onReceivedData then sets the
 * badges and pricing mode and may switch the screen into continue-trip mode. The start and end
 * coordinates, isContinue, isNeedClear, isDefault, unitprice and selCarId are shared by all these
 * callbacks.
 */
package com.briberix.app.fragmentitem;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.core.AMapException;
import com.orhanobut.logger.Logger;
import com.briberix.app.CustomApplication;
import com.briberix.app.R;
import com.briberix.app.activities.DepartmentSelectActivity;
import com.briberix.app.activities.GaoDeMapTestActivity2;
import com.briberix.app.activities.MyCarActivity;
import com.briberix.app.activities.PersonalApplyCarActivity2;
import com.briberix.app.activities.PersonalMailListActivity;
import com.briberix.app.activities.PersonalMainViewActivity2;
import com.briberix.app.activities.PersonalNavigationActivity;
import com.briberix.app.activities.PersonalNewThingsActivity;
import com.briberix.app.activities.PersonalReimbursementListActivity;
import com.briberix.app.activities.UploadDriverActivity;
import com.briberix.app.data.DepartmentData;
import com.briberix.app.data.EntData;
import com.briberix.app.data.NewStrokeData;
import com.briberix.app.data.PersonalHomeFunctionData;
import com.briberix.app.data.PersonalHomeFunctionListData;
import com.briberix.app.gaodehelper.AMapUtil;
import com.briberix.app.gaodehelper.DrivingRouteOverlay;
import com.briberix.app.http.Req.user.GetDefaultCarReq;
import com.briberix.app.http.Req.user.GetEstimatedCostReq;
import com.briberix.app.http.Req.user.QueryVehicleQualificationsReq;
import com.briberix.app.http.Res.user.GetCarDefaultlRes;
import com.briberix.app.http.Res.user.GetEstimatedCostRes;
import com.briberix.app.http.Res.user.QueryVehicleQualificationsRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.net.CFHttpEngine;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 类描述：首页
 */

public class HomeFragment2 extends BaseFragment implements AMap.OnCameraChangeListener,
        AMap.OnMyLocationChangeListener, CFHttpEngine.DataListener, GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.start)
    TextView start;
    @BindView(R.id.destination)
    TextView destination;
    @BindView(R.id.car_use)
    ImageView carUse;
    @BindView(R.id.car_reimburse)
    ImageView carReimburse;
    @BindView(R.id.car_info)
    ImageView carInfo;
    @BindView(R.id.phone_book)
    ImageView phoneBook;
    @BindView(R.id.tabbar)
    LinearLayout tabbar;
    @BindView(R.id.bottom_ll)
    PercentRelativeLayout bottomLl;
    @BindView(R.id.position)
    ImageView position;
    @BindView(R.id.up)
    ImageView up;
    @BindView(R.id.fast_use)
    ImageView fastUse;
    @BindView(R.id.estimate_distance)
    TextView estimateDistance;
    @BindView(R.id.estimate_fee)
    TextView estimateFee;
    @BindView(R.id.trip_time)
    TextView tripTime;
    @BindView(R.id.ll_fast)
    LinearLayout llFast;
    @BindView(R.id.estimate_layout)
    LinearLayout estimateLayout;
    /**
     * Host activity, cast in onActivityCreated; used for the loading indicator, page transitions
     * and the tab dot.
     */
    PersonalMainViewActivity2 parentActivity;
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private AlarmManager mAlarmManger = null;
    private PendingIntent pi = null;
    private Context mContext = null;
    private String actionStr = "com.baidu.locSDK.test.timer1";
    private PowerManager.WakeLock wl = null;
    private String mlocationCity = "";
    private AMap aMap;
    /**
     * Stays true until the first successful reverse geocode; while true, onCameraChange leaves the
     * bottom panel and start marker alone.
     */
    private boolean isFirst = true;
    // 定义Marker
    private Marker markerStart;
    private Marker markerOver;
    private boolean isCreate = false;
    // 正在进行的行程是否创建的标记
    private boolean isContinue = false;
    private DriveRouteResult mDriveRouteResult;
    GeocodeSearch geocoderSearch;
    private RouteSearch mRouteSearch;
    private final int mRouteMode = 0;
    /**
     * Order matters: index 0 is carUse, 1 carReimburse, 2 carInfo and 3 phoneBook, and
     * onReceivedData addresses badges by these indices.
     */
    private List<Badge> badges;
    /**
     * Set from the GetDefaultCarReq response when its result code is 1000; cost requests send 0
     * instead while isDefault is true.
     */
    long selCarId = 0;    // 真实的车ID
    /**
     * True when the home data's default price flag is 1; it makes the fee equal unitprice times
     * the server cost, and it sends car id 0.
     */
    private boolean isDefault;
    /**
     * Registered for both "app_push" and "run_state", but only "run_state" refreshes the home
     * data; it is unregistered in onDestroyView.
     */
    BroadcastReceiver registerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "run_state")) {
                // 获取首页数据
                getHomePageDataFromNet();
            }
        }
    };
    /**
     * Filled either from the address picker or from reverse geocoding, and passed on to the apply
     * screens.
     */
    String startAddr;
    String endAddr;
    long historyId;
    /**
     * These three values are copied from the first new stroke when its handlestatus is 5, and the
     * continue button sends them to the navigation screen.
     */
    private long flowId;
    private long id;
    private int handlestatus;
    private String platenumber;
    long startTime;
    /**
     * 默认预计里程（公里）
     */
    float expectKm = 0;
    /**
     * 默认预计费用
     */
    float expectCost = 0;
    /**
     * A value of 0 means "not chosen": searchRouteResult checks the longitudes, and
     * onCameraChangeFinish treats endLat == 0 as "no destination yet".
     */
    double startLon = 0;
    double startLat = 0;
    double endLon = 0;
    double endLat = 0;
    /**
     * Copied from the home data, and also given to the apply screens.
     */
    private float unitprice;    // 单价
    private AsyncTask mGetDataTask;
    /**
     * Handed to the loading dialog shown while an enterprise code is being bound.
     */
    private AsyncTask mBindEnterpriseTask;
    /**
     * Set by the button that sends the qualification check, so the shared response handler knows
     * which screen to open.
     */
    private boolean isFast;// 是否点击速用按钮
    // 返回首页时是否需要清除地图和行程信息
    private boolean isNeedClear = false;
    Unbinder unbinder;

    /**
     * Inflates the layout and binds the views; the views are unusable until onActivityCreated sets
     * up the map and listeners.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cf_fragment_home2, container, false);
        setHasOptionsMenu(true);
        // Kept so that onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        parentActivity = (PersonalMainViewActivity2) getActivity();
        IntentFilter filter = new IntentFilter();
        filter.addAction("app_push");
        filter.addAction("run_state");
        // Paired with unregisterReceiver in onDestroyView; registering twice without that would
        // leak the receiver.
        getActivity().registerReceiver(registerReceiver, filter);
        // The MapView must get its lifecycle onCreate before map.getMap() is used below.
        map.onCreate(savedInstanceState);

        geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);

        // The map is set up only the first time aMap is obtained; later re-centring goes through
        // setUpMap directly.
        if (aMap == null) {
            aMap = map.getMap();
            setUpMap();
        }
        // Waits for the map to finish loading, so that the camera target and the projection read
        // by addMarkersToMap are ready.
        aMap.setOnMapLoadedListener(() -> addMarkersToMap());// 地图加载完成后添加起点marker

        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // With reference counting off, a single release undoes any number of acquire calls on this
        // lock.
        wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationWackLock");
        wl.setReferenceCounted(false);

        // Stays disabled until a driving route is found or a trip in progress is detected.
        fastUse.setEnabled(false);

        // Must run before any home-data response arrives, because onReceivedData indexes into
        // badges.
        initBage();
        initRoute();
        initOnclik();
    }

    /**
     * The response comes back through onReceivedData with API_PERSONAL_HOME_PAGE, since this
     * fragment is passed as the listener.
     */
    private void getHomePageDataFromNet() {
        mGetDataTask = CFHttpEngine.getInstance().getPersonHomePage(this);
    }

    /**
     * Each time the screen comes back, it re-fetches the default car (answered under the
     * "GetDefaultCarReq" tag) and the home data, then resets the trip if a launched flow asked for
     * it.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();

        HttpGet(new GetDefaultCarReq());

        // 获取首页数据
        getHomePageDataFromNet();
        // Resets the screen after a trip or request screen was opened from here.
        if (isNeedClear) {
            // aMap.clear removes both markers and the route from the map, so the marker fields are
            // nulled and addMarkersToMap builds a new start marker.
            aMap.clear();
            markerStart = null;
            markerOver = null;
            addMarkersToMap();
            estimateLayout.setVisibility(View.GONE);
            tripTime.setVisibility(View.GONE);
            destination.setText("");
            start.setText("");
            destination.setText("");
            endAddr = "";
            // Zeroing the destination lets onCameraChangeFinish reverse-geocode the start from the
            // map again; the start coordinates are kept.
            endLat = 0;
            endLon = 0;
            isCreate = true;
            start.setEnabled(true);
            destination.setEnabled(true);
            // Undoes the continue-trip state that onReceivedData may have set, including the
            // button image.
            fastUse.setEnabled(false);
            fastUse.setImageResource(R.drawable.fast_use_btn);
            // Turns the location layer on again and zooms back to the user's position.
            setUpMap();
            isNeedClear = false;
        }


    }

    /**
     * Keeps the MapView lifecycle paired with onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreate) {

        }
    }

    /**
     * One badge per shortcut icon: 0 leaves a badge empty, and onReceivedData later sets -1 to
     * mark one.
     */
    private void initBage() {
        badges = new ArrayList<>();
        badges.add(new QBadgeView(mContext).bindTarget(carUse).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(carReimburse).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(carInfo).setBadgeNumber(0));
        badges.add(new QBadgeView(mContext).bindTarget(phoneBook).setBadgeNumber(0));
    }

    /**
     * Keeps the start marker at the camera centre: the camera target is converted to screen
     * pixels, and the marker is pinned at that pixel position, so it stays put on screen while the
     * map moves under it.
     */
    private void addMarkersToMap() {
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        // 起点marker不存在时创建
        if (markerStart == null) {
            // Created lazily, only once per map clear, as a draggable marker centred on its
            // anchor.
            markerStart = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                            .draggable(true)
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_start)))
            );
        }
        // 设置起点的位置，参数为起点所在位置在屏幕中的像素坐标,
        markerStart.setPositionByPixels(screenPosition.x, screenPosition.y);
    }

    /**
     * Wires every button; car use and the fast button share one qualification request and are told
     * apart by isFast.
     */
    private void initOnclik() {
        // Registering a listener makes these panels clickable, so taps on them are consumed by the
        // panel instead of reaching views underneath.
        bottomLl.setOnClickListener(view -> {

        });

        tabbar.setOnClickListener(view -> {

        });

        // Sets isFast first, so that a successful qualification response opens the apply screen
        // with the full trip.
        fastUse.setOnClickListener(v -> {
            isFast = true;
            // A trip found in progress skips the qualification check; the ids stored by
            // onReceivedData are sent with isDrive 1.
            if (isContinue) {// 如果有正在进行的行程，点击继续进入导航界面
                Intent intent = new Intent(getActivity(), PersonalNavigationActivity.class);
                intent.putExtra("handlestatus", handlestatus);
                intent.putExtra("flowId", flowId);
                intent.putExtra("id", id);
                intent.putExtra("isDrive", 1);
                startActivity(intent);
                isContinue = false;
                // Makes the next onResume clear the trip from this screen.
                isNeedClear = true;
            } else {
                parentActivity.showLoading();
                // The result is handled under the "QueryVehicleQualificationsReq" tag in
                // onResponseSuccess, which also dismisses the loading indicator.
                HttpGet(new QueryVehicleQualificationsReq());
            }
        });
        // setUpMap locates the user once and zooms to level 17, which re-centres the map on the
        // current position.
        position.setOnClickListener(v -> {
            setUpMap();
        });
        // Brings back the bottom panel that onCameraChange hid.
        up.setOnClickListener(v -> {
            // Starts one parent height below (Y delta 1.0) and slides up to 0 over 500 ms.
            TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
            mShowAction.setDuration(500);
            bottomLl.startAnimation(mShowAction);
            bottomLl.setVisibility(View.VISIBLE);
            up.setVisibility(View.GONE);
        });
        // Request code 1 with address type 1; the current start coordinates and city are passed,
        // and the result returns to onActivityResult case 1.
        start.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GaoDeMapTestActivity2.class);
            intent.putExtra("select_address_type", 1);
            intent.putExtra("city", mlocationCity);
            intent.putExtra("lon", startLon);
            intent.putExtra("lat", startLat);
            startActivityForResult(intent, 1);
            parentActivity.overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);
        });
        // Request code 2 with address type 2; it also passes the start coordinates, not the
        // destination's.
        destination.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), GaoDeMapTestActivity2.class);
            intent.putExtra("select_address_type", 2);
            intent.putExtra("lon", startLon);
            intent.putExtra("lat", startLat);
            intent.putExtra("city", mlocationCity);
            startActivityForResult(intent, 2);
            parentActivity.overridePendingTransition(R.anim.activity_tab_pay_open, R.anim.activity_stay);
        });
        // isFast false makes a successful check open PersonalNewThingsActivity with only the start
        // data.
        carUse.setOnClickListener(v -> {
            isFast = false;
            parentActivity.showLoading();
            HttpGet(new QueryVehicleQualificationsReq());
        });
        carReimburse.setOnClickListener(view -> {
            Intent intent2 = new Intent(getActivity(), PersonalReimbursementListActivity.class);
            startActivity(intent2);
        });
        phoneBook.setOnClickListener(v -> startActivity(new Intent(getActivity(), PersonalMailListActivity.class)));
        carInfo.setOnClickListener(v -> startActivity(new Intent(getActivity(), MyCarActivity.class)));
    }

    /**
     * Called on first setup, after the onResume reset and from the position button; it also
     * registers this fragment for location and camera callbacks.
     */
    private void setUpMap() {
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));// 设置小蓝点的图标
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        // LOCATION_TYPE_LOCATE locates once and moves the camera to the fix, without following the
        // user afterwards.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        // Zoom 17 is applied on each call, so pressing the position button also resets the zoom.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * Both picker results store the coordinates, update the text and try a route search; a route
     * is requested only once both ends are set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // historyId is reset because the address now comes from the picker.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    startAddr = data.getStringExtra("extra_address_content");
                    startLon = data.getDoubleExtra("extra_address_longitude", 0);
                    startLat = data.getDoubleExtra("extra_address_latitude", 0);
                    historyId = 0;
                    // 移动镜头到所选位置
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(startLat, startLon), 16, 0, 0));
                    // While endLat is still 0, the end of this camera move can make
                    // onCameraChangeFinish re-geocode the centre and replace the picked start
                    // text.
                    aMap.animateCamera(mCameraUpdate, 1000, null);
                    start.setText(startAddr);
                    // Does nothing yet if no destination has been chosen, because endLon is still
                    // 0.
                    searchRouteResult(0);
                }
                break;
            // Once endLat is non-zero, onCameraChangeFinish stops deriving the start from the
            // camera.
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    endAddr = data.getStringExtra("extra_address_content");
                    endLon = data.getDoubleExtra("extra_address_longitude", 0);
                    endLat = data.getDoubleExtra("extra_address_latitude", 0);
                    historyId = 0;
                    destination.setText(endAddr);
                    // markerOver is reused if it exists; it is nulled after a route is drawn,
                    // because the route callback clears the map.
                    if (markerOver == null) {
                        markerOver = aMap.addMarker(new MarkerOptions()
                                .position(new LatLng(endLat, endLon))
                                .title("目的地").snippet(endAddr)
                                .icon(BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_end))));
                    } else {
                        markerOver.setPosition(new LatLng(endLat, endLon));
                    }
                    // 移动镜头到所选位置
                    CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(endLat, endLon), 16, 0, 0));
                    aMap.animateCamera(mCameraUpdate, 1000, null);
                    // Strategy 0 is passed as the drive mode; the result arrives in
                    // onDriveRouteSearched.
                    searchRouteResult(0);
                }
                break;
            default:
                break;

        }
    }


    /**
     * Only the drive callback does anything; every failure path there falls back to
     * getDefaultDistance, so a fee is always requested.
     */
    private void initRoute() {
        mRouteSearch = new RouteSearch(getActivity());
        //注册监听
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
                // Requires a success code, a non-null path list and at least one path; any other
                // case uses the fallback distance.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            // Removes the old route and both markers before drawing; markerOver is
                            // nulled so the next destination pick adds a new one.
                            aMap.clear();
                            markerOver = null;
                            fastUse.setEnabled(true);
                            markerStart.setDraggable(false);
                            estimateLayout.setVisibility(View.VISIBLE);
                            final DrivePath drivePath = result.getPaths()
                                    .get(0);
                            int dis = (int) drivePath.getDistance();
                            String disStr = AMapUtil.getFriendlyLength(dis);
                            estimateDistance.setText(disStr);
                            // Metres to kilometres: 12345 m gives 12.345 km. The int cast above
                            // drops fractional metres.
                            expectKm = dis / 1000f;
                            parentActivity.showLoading();
                            // The cost request goes out before the route is drawn; the fee is
                            // filled in later in onResponseSuccess.
                            HttpGet(new GetEstimatedCostReq(isDefault ? 0 : selCarId, expectKm));
                            mDriveRouteResult = result;
                            DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                                    getActivity(), aMap, drivePath,
                                    mDriveRouteResult.getStartPos(),
                                    mDriveRouteResult.getTargetPos(), null);
                            // 不显示节点图标
                            drivingRouteOverlay.setNodeIconVisibility(false);
                            drivingRouteOverlay.setIsColorfulline(false);
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Moves the camera to fit the whole first path.
                            drivingRouteOverlay.zoomToSpan();

                        } else {
                            getDefaultDistance();
                        }
                    } else {
                        getDefaultDistance();
                    }
                } else {
                    getDefaultDistance();
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }


    /**
     * Fallback when no driving route is available: the number and the display text both come from
     * Util, using the same four coordinates.
     */
    private void getDefaultDistance() {
        expectKm = Util.getDistanceString1(startLon, startLat, endLon, endLat);
        estimateDistance.setText(Util.getDistanceString(startLon, startLat, endLon, endLat));
        parentActivity.showLoading();
        HttpGet(new GetEstimatedCostReq(isDefault ? 0 : selCarId, expectKm));
    }


    /**
     * Only longitudes are checked for the unset value 0, so a call before both ends are picked is
     * silently ignored.
     */
    public void searchRouteResult(int mode) {
        if (startLon != 0 && endLon != 0) {
            LatLonPoint mStartPoint = new LatLonPoint(startLat, startLon);
            LatLonPoint mEndPoint = new LatLonPoint(endLat, endLon);
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            // No waypoints and no avoid areas are given; the answer arrives asynchronously in the
            // route listener.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }
    }

    /**
     * Each fix overwrites startLat and startLon, including a start that was picked in the address
     * screen.
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            startLat = location.getLatitude();
            startLon = location.getLongitude();
            Bundle bundle = location.getExtras();
            if (bundle != null) {
                // The "City" extra is stored as-is and passed to the address pickers and the apply
                // screens.
                mlocationCity = bundle.getString("City");
            }
        } else {
            UtilDialog.showNormalToast("定位失败");

        }
    }

    /**
     * Dispatches on the request tag; the loading indicator is dismissed for every tag before the
     * result code is checked.
     */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        parentActivity.dismissLoading();
        switch (tag) {
            // Only result code 1000 updates the fee; any other code leaves the previous text.
            case "GetEstimatedCostReq":
                GetEstimatedCostRes.GetEstimatedCostEty estimatedCostEty = (GetEstimatedCostRes.GetEstimatedCostEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // In default-price mode the server cost is multiplied by unitprice via mul;
                    // otherwise the server cost is shown as is.
                    expectCost = isDefault ? mul(unitprice, estimatedCostEty.cost) : estimatedCostEty.cost;
                    // One decimal place: 12.345 is shown as "12.3" followed by the currency unit.
                    DecimalFormat df = new DecimalFormat("0.0");
                    estimateFee.setText(df.format(expectCost) + "元");
                }
                break;
            // Stores the car id and plate that the apply screens receive.
            case "GetDefaultCarReq":
                GetCarDefaultlRes.GetCarDefaultlEty defaultlEty = (GetCarDefaultlRes.GetCarDefaultlEty) response.getReturnObject();
                if (resultCode == 1000) {
                    selCarId = defaultlEty.id;
                    platenumber = defaultlEty.platenumber;
                }
                break;
            // Result code 1000 opens one of two screens, chosen by which button sent the request;
            // any other code branches on the server message.
            case "QueryVehicleQualificationsReq":
                QueryVehicleQualificationsRes.QueryVehicleQualificationsEty ety = (QueryVehicleQualificationsRes.QueryVehicleQualificationsEty) response.getReturnObject();
                if (resultCode == 1000) {
                    // The fast path hands over the full trip, the estimate and the pricing mode,
                    // and then asks onResume to clear the screen.
                    if (isFast) {
                        Intent intent = new Intent(getActivity(), PersonalApplyCarActivity2.class);
                        intent.putExtra("startAddr", startAddr);
                        intent.putExtra("startLon", startLon);
                        intent.putExtra("startLat", startLat);
                        intent.putExtra("endAddr", endAddr);
                        intent.putExtra("endLat", endLat);
                        intent.putExtra("endLon", endLon);
                        intent.putExtra("expectKm", expectKm);
                        intent.putExtra("expectCost", expectCost);
                        intent.putExtra("carId", selCarId);
                        intent.putExtra("carNo", platenumber);
                        intent.putExtra("city", mlocationCity);
                        intent.putExtra("isDefault", isDefault);
                        intent.putExtra("unitprice", unitprice);
                        startActivity(intent);
                        isNeedClear = true;

                    } else {
                        // Only start data is sent here, with "ordinary" set to true.
                        Intent intent = new Intent(getActivity(), PersonalNewThingsActivity.class);
                        intent.putExtra("startAddr", startAddr);
                        intent.putExtra("startLon", startLon);
                        intent.putExtra("startLat", startLat);
                        intent.putExtra("city", mlocationCity);
                        intent.putExtra("carId", selCarId);
                        intent.putExtra("carNo", platenumber);
                        intent.putExtra("isDefault", isDefault);
                        intent.putExtra("unitprice", unitprice);
                        intent.putExtra("ordinary", true);
                        startActivity(intent);
                    }
                } else {
                    // The three listed messages about enterprise binding lead to the code dialog;
                    // every other message shows a toast or the driving-licence prompt.
                    if (!TextUtils.equals(ety.msg, "请绑定企业后才能申请用车") &&
                            !TextUtils.equals(ety.msg, "您已被管理员移除企业，如需再次使用，请重新绑定企业邀请码，管理员审核之后可再次使用") &&
                            !TextUtils.equals(ety.msg, "您的信息审核不通过，请重新核对后，再次绑定企业号")) {
                        // This one message opens a dialog that leads to UploadDriverActivity; any
                        // other message is just shown as a toast.
                        if (TextUtils.equals(ety.msg, "您未填写驾照信息，请先填写")) {
                            new MaterialDialog.Builder(mContext)
                                    .title("完善驾驶信息")
                                    .content("您的驾驶信息未完善，无法出车，请完善驾驶信息后再申请出车")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        Intent intent = new Intent(mContext, UploadDriverActivity.class);
                                        startActivity(intent);
                                    }).show();
                        } else {
                            Toast.makeText(getActivity(), "" + ety.msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        UtilDialog.showNormalToast(ety.msg);
                        // Asks for a numeric code of exactly 6 characters; empty input is rejected
                        // both by the dialog and by the check below.
                        new MaterialDialog.Builder(mContext)
                                .title("请输入企业码")
                                .inputType(InputType.TYPE_CLASS_NUMBER)
                                .dividerColorRes(R.color.black)
                                .inputRangeRes(6, 6, R.color.color_blue)
                                .positiveText("确定")
                                .positiveColorRes(R.color.color_blue)
                                .negativeText("返回")
                                .negativeColorRes(R.color.color_blue)
                                .input("", "", false, (dialog, input) -> {
                                    // The dialog itself already refuses empty input, so the empty
                                    // check below is a second guard.
                                    String code = input.toString();
                                    if (TextUtils.isEmpty(code)) {
                                        UtilDialog.showNormalToast("企业码不能为空");
                                    } else {
                                        // Inside the lambda, this is still the fragment, so the
                                        // bind result comes back to onReceivedData as
                                        // API_PERSONAL_BIND_ENTERPRISE.
                                        mBindEnterpriseTask = CFHttpEngine.getInstance().personalBindEnterprise(code, this);
                                        UtilDialog.showDialogLoading(mContext, getString(R.string.tip_is_loading), mBindEnterpriseTask);
                                    }
                                }).show();
                    }
                }
                break;
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    // 逆地理编码回调
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any error code is shown as a toast; a success with no formatted address shows the
        // no-result message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null) {
                UtilDialog.showNormalToast("对不起，没有相关的搜索结果");
            } else {
                Logger.d(result.getRegeocodeAddress().getFormatAddress());
                // Strips the province, city, district and township names from the formatted
                // address and adds a suffix, so "ProvinceCityDistrictTownRoad 8" becomes "Road 8"
                // plus the suffix.
                startAddr = result.getRegeocodeAddress().getFormatAddress()
                        .replace(result.getRegeocodeAddress().getProvince(), "");
                startAddr = startAddr.replace(result.getRegeocodeAddress().getCity(), "");
                startAddr = startAddr.replace(result.getRegeocodeAddress().getDistrict(), "");
                startAddr = startAddr.replace(result.getRegeocodeAddress().getTownship(), "") + "附近";
                start.setText(startAddr);
                // The first successful geocode turns on camera tracking in onCameraChange.
                isFirst = false;
            }
        } else {
            UtilDialog.showNormalToast(rCode);
        }
    }

    // 地图改变监听回调
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs only while no destination is set and no trip is in progress; the start is read from
        // the marker that addMarkersToMap keeps at the centre.
        if (endLat == 0 && !isContinue) {
            startLat = markerStart.getPosition().latitude;
            startLon = markerStart.getPosition().longitude;
            // Asks for the address within a 200 m radius, using AMap coordinates; the answer
            // arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(startLat, startLon), 200f, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }

    }


    /*
   * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
   */
    private static int dip2px(Context context, float dpValue) {
        // Multiplies dp by the screen density and adds 0.5 so the int cast rounds to nearest: 10
        // dp at density 2.75 is 27.5 + 0.5, which gives 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroyView() {
        // The map and the receiver are torn down before the view goes away.
        map.onDestroy();
        getActivity().unregisterReceiver(registerReceiver);
        super.onDestroyView();
        // Unbinding last keeps the bound views usable during super.onDestroyView.
        unbinder.unbind();
    }

    /**
     * Handles answers to the home-page and enterprise-bind calls; a network error only closes the
     * loading dialog and shows a toast, whatever the API was.
     */
    @Override
    public void onReceivedData(int apiId, Object object, int errorId) {
        if (errorId == CFHttpEngine.ERROR_NETWORK) {
            UtilDialog.dismissLoadingDialog(mContext);
            UtilDialog.showNormalToast(R.string.tip_net_is_not_available);
        } else {
            // Home data with code 1000 sets the pricing mode, the badges, the tab dot and possibly
            // continue-trip mode.
            if (apiId == CFHttpEngine.API_PERSONAL_HOME_PAGE && object != null) {
                PersonalHomeFunctionListData data = (PersonalHomeFunctionListData) object;
                if (data.getResultCode() == 1000) {
                    ArrayList<PersonalHomeFunctionData> list = data.getList();
                    data.getBannerList();
                    ArrayList<NewStrokeData> newStrokes = data.getNewStrokes();
                    // The pricing flag and unitprice are also stored on the application object, so
                    // other screens can read them.
                    isDefault = data.getDefaultprice().getIsdefault() == 1;
                    // 是否有默认计价
                    CustomApplication.getInstance().setDefault(isDefault);
                    unitprice = data.getDefaultprice().getUnitprice();
                    CustomApplication.getInstance().unitprice = unitprice;
                    // The car info badge is marked whenever the car count is above 0.
                    badges.get(2).setBadgeNumber(data.getCarcount() > 0 ? -1 : 0);
                    // Tab index 2 of the host's tab layout gets a dot or has it hidden, and hasNew
                    // mirrors that state.
                    if (data.isHaveNew()) {
                        parentActivity.hasNew = true;
                        parentActivity.mTabLayout_2.showDot(2);
                    } else {
                        parentActivity.hasNew = false;
                        parentActivity.mTabLayout_2.hideMsg(2);
                    }

                    // Function list positions 1 and 3 feed badges 1 and 3, so the list must hold
                    // at least four entries.
                    if (list.get(1).isUntreated()) {
                        badges.get(1).setBadgeNumber(-1);
                    } else {
                        badges.get(1).setBadgeNumber(0);
                    }
                    if (list.get(3).isUntreated()) {
                        badges.get(3).setBadgeNumber(-1);
                    } else {
                        badges.get(3).setBadgeNumber(0);
                    }
                    // Counts strokes whose isFast is empty; any such stroke marks the car-use
                    // badge. For example, strokes with isFast "" and "1" give size 1, so the badge
                    // is marked.
                    int size = 0;
                    for (int i = 0; i < newStrokes.size(); i++) {
                        if (TextUtils.isEmpty(newStrokes.get(i).getIsFast())) {
                            size++;
                        }
                    }
                    if (size == 0) {
                        badges.get(0).setBadgeNumber(0);
                    } else {
                        badges.get(0).setBadgeNumber(-1);
                    }
                    // Only the first stroke is checked, and only handlestatus 5 puts the screen
                    // into continue-trip mode.
                    if (newStrokes.size() > 0 && newStrokes.get(0).getHandlestatus() == 5) {
                        start.setText("" + newStrokes.get(0).getStartaddr());
                        destination.setText("" + newStrokes.get(0).getEndaddr());
                        tripTime.setVisibility(View.VISIBLE);
                        tripTime.setText("申请时间：" + newStrokes.get(0).getApplytime());
                        start.setEnabled(false);
                        destination.setEnabled(false);
                        // The fast button turns into a continue button; isContinue also stops
                        // onCameraChangeFinish from re-geocoding the start.
                        fastUse.setEnabled(true);
                        fastUse.setImageResource(R.drawable.continue_drive);
                        isContinue = true;
                        handlestatus = newStrokes.get(0).getHandlestatus();
                        flowId = newStrokes.get(0).getId();
                        id = newStrokes.get(0).getRecordid();
                    }

                }
            }
            // The bind dialog is closed first; with code 1000 the returned department list is
            // handed to the selection screen, and otherwise the server message is shown.
            if (apiId == CFHttpEngine.API_PERSONAL_BIND_ENTERPRISE) {
                // 关闭加载框
                UtilDialog.dismissLoadingDialog(mContext);
                // A null result only closes the loading dialog.
                if (object != null) {
                    EntData data = (EntData) object;
                    if (data.getResultCode() == 1000) {
                        ArrayList<DepartmentData> list = data.getList();
                        Intent intent = new Intent(mContext, DepartmentSelectActivity.class);
                        intent.putExtra("department_datas", list);
                        intent.putExtra("formHome", true);
                        startActivity(intent);
                    } else {
                        UtilDialog.showNormalToast(data.getMsg());
                    }
                }
            }
        }
    }

    // 地图改变监听回调
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Before the first geocode completes, camera moves leave the panel alone; after it, any
        // move hides the panel, shows the up arrow and keeps the start marker centred.
        if (!isFirst) {
            bottomLl.setVisibility(View.GONE);
            up.setVisibility(View.VISIBLE);
            addMarkersToMap();
        }

    }
}
