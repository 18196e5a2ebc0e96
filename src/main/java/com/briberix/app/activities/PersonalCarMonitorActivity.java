/*
 * Shows a live map of monitored cars. A Handler loop requests the real-time monitoring list every
 * 5 seconds, and onResume requests it once more. Each successful response replaces mCarInfoList
 * and goes to addMarkersToMap. That method keeps one SmoothMoveMarker per carId in markerHashMap,
 * slides an existing marker from its last point to the new one, and records each new marker's id
 * in itemMap so a click can open a bottom sheet with that car's details. The first location fix
 * centers the camera on the user, and the up and down buttons step the camera through mCarInfoList
 * in a loop.
 */
package com.briberix.app.activities;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.Constants;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.CarMonitorBottomSheetFragment;
import com.briberix.app.http.Req.enterprise.GetRealTimeMonitoringListReq;
import com.briberix.app.http.Res.enterprise.GetRealTimeMonitoringListRes.GetRealTimeMonitoringEty;
import com.briberix.app.http.Res.enterprise.GetRealTimeMonitoringListRes.GetRealTimeMonitoringItem;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * init registers this activity as the map's location, marker-click, info-window and map-loaded
 * listener, and onCreate registers it as the buttons' click listener; the CancelableCallback
 * methods at the end are empty.
 */
public class PersonalCarMonitorActivity extends BaseActivity implements
        AMap.OnMyLocationChangeListener,
        AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,
        View.OnClickListener,
        AMap.CancelableCallback {

    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.car_monitor_my_location_iv)
    ImageView mlocation_iv;
    @BindView(R.id.car_monitor_up_iv)
    ImageView mUp_iv;
    @BindView(R.id.car_monitor_down_iv)
    ImageView mDown_iv;
    private MyLocationStyle myLocationStyle;
    /**
     * Marker icons keyed by car state; init fills only keys 0 and 1, both with the same drawable,
     * so any other state value gets null from get.
     */
    private HashMap<Integer, BitmapDescriptor> carBitmapMap;
    /**
     * Zoom level used for every camera move except changeCameraWithAnimate, which uses 18.
     */
    float zoomRank = 13;
    /**
     * Last known user position; it stays 0.0/0.0 until the first location fix, so before then the
     * my-location button moves the camera to that point.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Cleared on the first non-null location, so only that fix recenters the camera.
     */
    boolean isFirstLoc = true;
    /**
     * Latest car list from the server, replaced as a whole on every successful response; the
     * up/down buttons and onMapLoaded index into it.
     */
    private List<GetRealTimeMonitoringItem> mCarInfoList = new ArrayList<>();
    //添加Handler的对象
    Handler handler = new Handler();
    //创建runnable对象
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //每5秒刷新一次车辆实时位置
            Log.e("runnable", "runnable");
            HttpGet(new GetRealTimeMonitoringListReq());
            // Reposts itself, so the single post in init keeps the poll running every 5 seconds
            // until onDestroy removes the callback.
            handler.postDelayed(this, 5 * 1000);

        }
    };


    /**
     * One animated marker per carId, kept for the life of the activity; a car missing from a later
     * response keeps its marker at the last position.
     */
    private HashMap<Long, SmoothMarker> markerHashMap = new HashMap<>();
    /**
     * Maps a map marker's id to the item it was created from, so click handlers can find the car's
     * details; it is filled only when a marker is first created, so it holds the first item seen
     * for each car.
     */
    private HashMap<String, GetRealTimeMonitoringItem> itemMap = new HashMap<>();
    /**
     * Position in mCarInfoList of the car the up/down buttons last centered on.
     */
    private int mCurrentCarIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("实时动态");
        setContentView(R.layout.cf_activity_personal_car_monitor);
        StatusBarCompat.setStatusBarColor(this,
                Color.WHITE, true);
        ButterKnife.bind(this);
        // MapView is given the activity's onCreate here and its onResume, onPause,
        // onSaveInstanceState and onDestroy below; its onCreate runs before init calls getMap.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mlocation_iv.setOnClickListener(this);
        mUp_iv.setOnClickListener(this);
        mDown_iv.setOnClickListener(this);
    }

    private void init() {
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        carBitmapMap = new HashMap<>();
        carBitmapMap.put(0, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.black_car_1)));
        carBitmapMap.put(1, BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.black_car_1)));
        // getMap runs only once, and setUpMap relies on mUiSettings being read just before it.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapLoadedListener(this);
        // The first poll is delayed 5 seconds; the immediate first fetch comes from onResume.
        handler.postDelayed(runnable, 5 * 1000);
    }


    private void setUpMap() {
        // The style built here is applied to the map only later, in onMyLocationChange.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(0);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Constants.STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Constants.FILL_COLOR);
        // The map's own location button is hidden; car_monitor_my_location_iv does that job
        // through onClick.
        mUiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 添加车辆marker
     */
    private void addMarkersToMap(List<GetRealTimeMonitoringItem> list) {
        // Each item either animates its existing marker or creates a new one; nothing is ever
        // removed here.
        for (GetRealTimeMonitoringItem item : list) {
            if (markerHashMap.containsKey(item.carId)) {
                Log.d("addMarkersToMap", "last");
                SmoothMarker smoothMarker = markerHashMap.get(item.carId);
                // LatLng 以 (item.longitude, item.latitude) 构造，比较时保持同样的对应关系
                if (item.longitude == smoothMarker.lastLatLng.latitude
                        && item.latitude == smoothMarker.lastLatLng.longitude) {
                    // Unchanged position: the item is skipped, so a slide still running is not
                    // restarted on a zero-length path.
                    continue;
                }
                // The path runs from the previous end point to the new one, so the marker slides
                // from where it was to the new report.
                List<LatLng> points = new ArrayList<>();
                points.add(smoothMarker.lastLatLng);
                LatLng endLatLng = new LatLng(item.longitude, item.latitude);
                points.add(endLatLng);
                // Stored before the move starts, so the next poll compares against this end point
                // and starts from it.
                smoothMarker.lastLatLng = endLatLng;
                // Stops any slide still in progress before its points are replaced.
                smoothMarker.moveMarker.stopMove();
                smoothMarker.moveMarker.setPoints(points);
                // Duration in seconds, matching the 5-second poll, so a slide ends about when the
                // next position arrives.
                smoothMarker.moveMarker.setTotalDuration(5);
                smoothMarker.moveMarker.startSmoothMove();

            } else {
                Log.d("addMarkersToMap", "new");
                SmoothMarker smoothMarker = new SmoothMarker();
                LatLng latLng = new LatLng(item.longitude, item.latitude);
                smoothMarker.moveMarker = new SmoothMoveMarker(aMap);
                // The icon is chosen by the item's state only here, at creation; later polls move
                // the marker without changing its icon.
                smoothMarker.moveMarker.setDescriptor(carBitmapMap.get(item.state));
                smoothMarker.lastState = item.state;
                List<LatLng> points = new ArrayList<>();
                points.add(latLng);
                smoothMarker.moveMarker.setPoints(points);
                // A single point with zero duration just places the marker at the car's position.
                smoothMarker.moveMarker.setTotalDuration(0);
                smoothMarker.moveMarker.startSmoothMove();
                smoothMarker.lastLatLng = latLng;
                markerHashMap.put(item.carId, smoothMarker);
                // The marker's id becomes the key the click handlers use to look up this item.
                itemMap.put(smoothMarker.moveMarker.getMarker().getId(), item);
            }
        }
    }

    /**
     * Per-car marker state: the end point of the last move, the state at creation, and the
     * SmoothMoveMarker that draws the car.
     */
    public static class SmoothMarker {
        LatLng lastLatLng;
        int lastState;
        SmoothMoveMarker moveMarker;
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            if (isFirstLoc) {
                //设置中心位置
                isFirstLoc = false;
                // Only the first fix moves the camera; later fixes update just mCurrentLat and
                // mCurrentLon.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoomRank));

            }
        } else {
            // A null location shows a toast and keeps the previous coordinates.
            UtilDialog.showNormalToast("定位失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches at once on every resume, in addition to the 5-second poll, so the markers appear
        // without waiting.
        HttpGet(new GetRealTimeMonitoringListReq());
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        aMap.setMyLocationEnabled(false);
        // Removing the callback ends the poll loop started in init.
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        // Loading is dismissed whatever the tag is.
        dismissLoading();
        switch (tag) {
            case "GetRealTimeMonitoringListReq":
                GetRealTimeMonitoringEty ret = (GetRealTimeMonitoringEty) response.getReturnObject();
                // 1000 is the success code: the list is replaced and the markers are updated. Any
                // other code toasts the server message and leaves the previous list and markers in
                // place.
                if (resultCode == 1000) {
                    mCarInfoList.clear();
                    mCarInfoList.addAll(ret.list);
                    addMarkersToMap(mCarInfoList);
                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
        }
    }


    public void jumpPoint(final Marker marker) {
        // Finds the car by marker id in itemMap and opens its bottom sheet.
        GetRealTimeMonitoringItem item = itemMap.get(marker.getId());
        showBottomSheetView(item.PlateNumber, item.userName, item.state, item.phone);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (aMap != null) {
            jumpPoint(marker);
        }
        // Returning true consumes the click, so the map skips its default marker handling.
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        GetRealTimeMonitoringItem item = itemMap.get(marker.getId());
        showBottomSheetView(item.PlateNumber, item.userName, item.state, item.phone);
    }


    private void showBottomSheetView(final String platenumber, final String name,
                                     final int state, final String phone) {
        // State 0 is shown as 在线 and any other value as 离线; the fragment is shown inside the
        // bottomsheet layout.
        final CarMonitorBottomSheetFragment fragment = new CarMonitorBottomSheetFragment();
        Bundle b = new Bundle();
        b.putString("platenumber", platenumber);
        b.putString("name", name);
        b.putString("phone", phone);
        b.putString("state", state == 0 ? "在线" : "离线");
        fragment.setArguments(b);
        fragment.show(getSupportFragmentManager(), R.id.bottomsheet);
    }


    private void changeCameraWithAnimate(LatLng latLng) {
        // Target, zoom 18, tilt 0 and bearing 30, animated over 1000 ms with no callback.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                latLng,
                (float) 18,
                (float) 0,
                30)), 1000, null);

    }

    @Override
    public void onMapLoaded() {
        // Returns when no list has arrived yet; in that case the first location fix centers the
        // camera instead.
        if (mCarInfoList.isEmpty()) {
            return;
        }
        LatLng latLng = new LatLng(
                mCarInfoList.get(0).longitude,
                mCarInfoList.get(0).latitude);
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomRank));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_monitor_my_location_iv:
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), zoomRank));
                break;
            case R.id.car_monitor_up_iv:
                // Up steps backwards and wraps: with 3 cars and index 0, the index goes to -1 and
                // then to 2.
                if (mCarInfoList.size() != 0) {
                    mCurrentCarIndex--;
                    if (mCurrentCarIndex < 0 || mCurrentCarIndex >= mCarInfoList.size()) {
                        mCurrentCarIndex = mCarInfoList.size() - 1;
                    }
                    LatLng latLngUp = new LatLng(
                            mCarInfoList.get(mCurrentCarIndex).longitude,
                            mCarInfoList.get(mCurrentCarIndex).latitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngUp, zoomRank));
                }
                break;
            case R.id.car_monitor_down_iv:
                // Down steps forwards and wraps: with 3 cars and index 2, the index goes to 3 and
                // then to 0.
                if (mCarInfoList.size() != 0) {
                    mCurrentCarIndex++;
                    if (mCurrentCarIndex >= mCarInfoList.size()) {
                        mCurrentCarIndex = 0;
                    }
                    LatLng latLngDown = new LatLng(
                            mCarInfoList.get(mCurrentCarIndex).longitude,
                            mCarInfoList.get(mCurrentCarIndex).latitude);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngDown, zoomRank));
                }
                break;
        }
    }

    /**
     * Both CancelableCallback methods do nothing.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

}
