/*
 * Shows an enterprise route's recorded trips on an AMap map. onCreate prepares the map at zoom 16
 * and sends a GetEntRouteDetailReq for the intent's "id" extra. On a response with code 1000, each
 * of the expected, outbound and return point lists that has at least two points is turned into
 * LatLng values, given start and end markers, drawn as a textured polyline, and has its legend row
 * made visible. mTripLineType is set just before each draw so that addPolylines picks that trip's
 * arrow texture. If no list qualifies, the map shows the device's own location instead.
 */
package com.briberix.app.activities;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.amap.api.maps.model.PolylineOptions;
import com.briberix.app.Constants;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEntRouteDetailReq;
import com.briberix.app.http.Res.enterprise.GetEntRouteDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseViewTravelRouteActivity extends BaseActionBarActivity implements AMap.OnMyLocationChangeListener{
    private MapView mapView;
    private UiSettings mUiSettings;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    @BindView(R.id.goto_trip_ll)
    View mLl_gotoTrip;
    @BindView(R.id.return_trip_ll)
    View mLl_returnTrip;
    @BindView(R.id.expected_trip_ll)
    View mLl_expectedTrip;
    /**
     * Copies of the three point lists from the last successful response; each is cleared before
     * being refilled, so a repeated response replaces the lists rather than appending to them.
     */
    private List<GetEntRouteDetailRes.RouteTrip> mToList = new ArrayList<>();
    private List<GetEntRouteDetailRes.RouteTrip> mReturnList = new ArrayList<>();
    private List<GetEntRouteDetailRes.RouteTrip> mExpectedList = new ArrayList<>();
    /**
     * Chooses the arrow texture in addPolylines: 0 is expected, 1 is outbound, and any other value
     * is return. It must be assigned before each addPolylines call because that method reads this
     * field instead of taking a parameter.
     */
    private int mTripLineType;
    /**
     * Updated by onMyLocationChange with the latest fix; both stay 0.0 until a fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Lets only the first location fix move the camera, so later fixes do not pull the view away
     * from where the user panned.
     */
    boolean isFirstLoc = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("查看路线详情");
        setContentView(R.layout.cf_activity_view_travel_route);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        init();
        showLoading();
        // The route id defaults to 0 when the "id" extra is absent. The reply comes back to
        // onResponseSuccess under the tag "GetEntRouteDetailReq", which also dismisses the loading
        // indicator shown just before.
        HttpGet(new GetEntRouteDetailReq(getIntent().getLongExtra("id",0)));
    }

    private void init() {
        // The null check limits map setup to a single run; setUpMap needs both aMap and
        // mUiSettings to be assigned first.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        //控制放大缩小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMapTextZIndex(2);
    }

    /**
     * Called only when the response has no drawable trip. It enables the my-location layer and
     * registers this activity as listener, so onMyLocationChange receives fixes only after this.
     * The style built here is applied later, on each fix.
     */
    private void setLocation() {
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        //只定位一次
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(Constants.STROKE_COLOR);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(Constants.FILL_COLOR);
        //隐藏默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        //制定监听
        aMap.setOnMyLocationChangeListener(this);
    }

    /**
     * Builds the smallest bounds that contain both points.
     */
    private LatLngBounds getLatLngBounds(LatLng startPoint, LatLng endPoint) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(startPoint);
        b.include(endPoint);
        return b.build();
    }

    /**
     * Draws one trip and frames it. It needs at least two points; with 0 or 1 it only shows a
     * toast and leaves the map unchanged. Example: three points give a 40-wide geodesic polyline
     * with three vertices and bounds enclosing all three. Every call animates the camera to its
     * own bounds, so when several trips are drawn the view ends on the last one.
     */
    public void addPolylines(List<LatLng> points) {
        if (points.size() > 1) {
            LatLngBounds.Builder newbounds = LatLngBounds.builder();
            PolylineOptions polt = new PolylineOptions();
            //选择不同的路线显示不同的texTures贴图，表示了从起点走到终点的方向
            BitmapDescriptor texTures;
            if(mTripLineType == 0){
                // 预计行程
                texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_blue_100);
            }else if(mTripLineType == 1){
                // 去程
                texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_gray_100);
            }else {
                // 返程
                texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_purple_100);
            }
            for (int i = 0; i < points.size(); i++) {
                polt.add(points.get(i));
                newbounds.include(points.get(i));
            }
            polt.width(40).geodesic(true);
            polt.setCustomTexture(texTures);
            //添加绘制折线
            aMap.addPolyline(polt);
            //移动镜头使整条轨迹可见，四周留 300 像素边距
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 300));
        } else {
            UtilDialog.showNormalToast("没有移动轨迹");
        }

    }

    /**
     * Each lifecycle callback is forwarded to mapView so the MapView creates, resumes, saves and
     * releases its state together with the activity.
     */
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
    }

    /**
     * Adds one marker with the start icon and one with the end icon. Earlier markers are never
     * removed here, so every drawn trip keeps its own pair.
     */
    private void setfromandtoMarker(LatLng start, LatLng end) {
        aMap.addMarker(new MarkerOptions()
                .position(start)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start)));
        aMap.addMarker(new MarkerOptions()
                .position(end)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end)));
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
        dismissLoading();
        switch (tag) {
            case "GetEntRouteDetailReq":
                // The same return object supplies the trip lists on success and the msg text on
                // failure.
                GetEntRouteDetailRes.GetEntRouteDetailEty ret = (GetEntRouteDetailRes.GetEntRouteDetailEty) response.getReturnObject();
                // 1000 is the success code for this request; any other value shows the server
                // message as a toast.
                if (resultCode == 1000) {
                    mToList.clear();
                    mToList.addAll(ret.gotoTrip);
                    mReturnList.clear();
                    mReturnList.addAll(ret.returnTrip);
                    mExpectedList.clear();
                    mExpectedList.addAll(ret.exerciseTrip);
                    boolean haveGoToTrip = false;
                    boolean haveReturnTrip = false;
                    boolean haveExerciseTrip = false;
                    // Trips are drawn in a fixed order: expected, then outbound, then return, and
                    // each list needs more than one point. Example: an outbound list of 5 points
                    // with empty expected and return lists draws only the outbound line with gray
                    // arrows and shows only its legend row.
                    if(mExpectedList != null && mExpectedList.size() > 1){
                        mTripLineType = 0;
                        List<LatLng> exerciseList = new ArrayList<>();
                        for (GetEntRouteDetailRes.RouteTrip item : mExpectedList){
                            LatLng latLng = new LatLng(item.longitude,item.latitude);
                            exerciseList.add(latLng);
                        }
                        // Markers are placed on the first and last points before the line is
                        // drawn; the size check above guarantees at least two entries.
                        setfromandtoMarker(exerciseList.get(0), exerciseList.get(exerciseList.size() - 1));
                        addPolylines(exerciseList);
                        mLl_expectedTrip.setVisibility(View.VISIBLE);
                        haveExerciseTrip = true;
                    }
                    if(mToList != null && mToList.size() > 1){
                        mTripLineType = 1;
                        List<LatLng> gotoList = new ArrayList<>();
                        for (GetEntRouteDetailRes.RouteTrip item : mToList){
                            LatLng latLng = new LatLng(item.longitude,item.latitude);
                            gotoList.add(latLng);
                        }
                        setfromandtoMarker(gotoList.get(0), gotoList.get(gotoList.size() - 1));
                        addPolylines(gotoList);
                        mLl_gotoTrip.setVisibility(View.VISIBLE);
                        haveGoToTrip = true;
                    }
                    if(mReturnList != null && mReturnList.size() > 1){
                        mTripLineType = 2;
                        List<LatLng> returnList = new ArrayList<>();
                        for (GetEntRouteDetailRes.RouteTrip item : mReturnList){
                            LatLng latLng = new LatLng(item.longitude,item.latitude);
                            returnList.add(latLng);
                        }
                        setfromandtoMarker(returnList.get(0), returnList.get(returnList.size() - 1));
                        addPolylines(returnList);
                        mLl_returnTrip.setVisibility(View.VISIBLE);
                        haveReturnTrip = true;
                    }
                    // The map switches to live location only when none of the three lists had two
                    // or more points.
                    if(!haveGoToTrip && !haveReturnTrip && !haveExerciseTrip){
                        setLocation();
                    }
                } else {
                    UtilDialog.showNormalToast(ret.msg);
                }
                break;
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        if(location != null){
            // The style from setLocation is applied on every non-null fix.
            aMap.setMyLocationStyle(myLocationStyle);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // Zoom 16 matches the level set in setUpMap.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }
        }else{
            // A null fix produces only a failure toast; the stored coordinates keep their previous
            // values.
            UtilDialog.showNormalToast("定位失败");
        }
    }
}
