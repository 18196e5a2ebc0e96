/*
 * Lets the user pick a place on an AMap map and shows it in a bottom sheet. The integer extra
 * select_address_type picks the title and what the first location fix does: types 1 and 3 show the
 * current place in the sheet, and type 2 only sets the hint. Tapping the city row opens
 * CitySelectActivity (request 101), and tapping the search text opens GaodeMapSearchActivity
 * (request 102). Their results either update the city or put the first returned POI on the map.
 * The coordinates from onMyLocationChange and the last search title and address are shared state,
 * reused by the my-location button, the distance text and marker clicks.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.briberix.app.Constants;
import com.briberix.app.R;
import com.briberix.app.fragmentitem.GaodeMapBottomSheetFragment;
import com.briberix.app.gaodehelper.PoiOverlay;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;

public class GaoDeMapTestActivity extends BaseActionBarActivity implements AMap.OnMyLocationChangeListener, View.OnClickListener, AMap.OnMarkerClickListener {
    private MapView mapView;
    private UiSettings mUiSettings;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    /**
     * Value of the select_address_type extra; it is read in setTitle and again on the first
     * location fix.
     */
    private int type;
    @BindView(R.id.poi_search_city_ll)
    View mLl_citySelect;
    @BindView(R.id.poi_search_city_tv)
    TextView mCityName_tv;
    @BindView(R.id.poi_search_tv)
    TextView mAddress_tv;
    @BindView(R.id.my_location_iv)
    ImageView mlocation_iv;
    /**
     * City from the first fix or from city selection; it is passed to the search screen as
     * extra_city_name.
     */
    private String mlocationCity = "";
    boolean isFirstLoc = true;
    /**
     * Latest fix coordinates, 0.0 before the first one. They are the distance origin in
     * showBottomSheetView and the camera target of the my-location button.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Title and address of the last search result. onMarkerClick reuses them, so they stay empty
     * until a request 102 result arrives.
     */
    private String mSearchAddress = "";
    private String mSearchTitle = "";
    private BottomSheetLayout bottomSheetLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        setContentView(R.layout.activity_gaode_test);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init();
        mAddress_tv.setOnClickListener(this);
        mLl_citySelect.setOnClickListener(this);
        mlocation_iv.setOnClickListener(this);
    }

    private void init() {
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            setUpMap();
        }
        //制定监听
        aMap.setOnMyLocationChangeListener(this);
        // Marker taps go to onMarkerClick, which consumes all of them.
        aMap.setOnMarkerClickListener(this);

    }

    private void setTitle() {
        // type must be read here before any location fix, because onMyLocationChange branches on
        // it.
        type = getIntent().getIntExtra("select_address_type", 0);
        if (type == 1) {
            setTitle("选择出发地");
        } else if (type == 2) {
            setTitle("选择目的地");
        }else if (type == 3) {
            setTitle("选择公司地址");
        } else {
            setTitle("选择地址");
        }
    }

    /**
     * Packs title, address, a distance string and the place's coordinates into the arguments of a
     * new GaodeMapBottomSheetFragment, which is shown in the bottomsheet container. The distance
     * runs from the stored current fix to the given point, so before any fix it is measured from
     * 0.0, 0.0.
     */
    private void showBottomSheetView(String title, String addressStr, double searchLon, double searchLat) {
        GaodeMapBottomSheetFragment fragment = new GaodeMapBottomSheetFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("address", addressStr);
        b.putString("distance", Util.getDistanceString(mCurrentLon, mCurrentLat, searchLon, searchLat));
        b.putDouble("lon", searchLon);
        b.putDouble("lat", searchLat);
        fragment.setArguments(b);
        fragment.show(getSupportFragmentManager(), R.id.bottomsheet);
    }

    /**
     * The my-location style is built during map setup and location is enabled at once;
     * onMyLocationChange applies the style on each fix.
     */
    private void setUpMap() {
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
    }

    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            aMap.setMyLocationStyle(myLocationStyle);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            if (isFirstLoc) {
                isFirstLoc = false;
                // City, Address and desc are read from the fix's extras bundle. When there is no
                // bundle, the camera still centers on the fix, but the city and hint stay
                // unchanged.
                Bundle bundle = location.getExtras();
                if (bundle != null) {
                    mlocationCity = bundle.getString("City");
                    mCityName_tv.setText(mlocationCity);
                    if (type == 1 || type == 3) {
                        String address = bundle.getString("Address");
                        // The title is the last space-separated token of desc. Example: a desc of
                        // "A B C" gives the title "C", and a desc with no spaces is used whole.
                        String[] arr = bundle.getString("desc", "").split(" ");
                        String title = arr[arr.length - 1];
                        mAddress_tv.setHint(title);
                        showBottomSheetView(title, address, location.getLongitude(), location.getLatitude());
                    } else if (type == 2) {
                        mAddress_tv.setHint("去哪里");
                    }
                }
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));

            }
        }else{
            UtilDialog.showNormalToast("定位失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // 城市选择返回结果
                if (resultCode == RESULT_OK) {
                    // data is read only when resultCode is RESULT_OK.
                    String city = data.getStringExtra("picked_city");
                    // An empty city leaves the current city and hint unchanged.
                    if (!TextUtils.isEmpty(city)) {
                        // 城市有更新
                        mlocationCity = city;
                        mCityName_tv.setText(city);
                        mAddress_tv.setHint("搜索地点");
                        DebugFlag.logBugTracer(city);
                    }
                }
                break;
            case 102:
                // 地点搜索返回结果
                if (resultCode == RESULT_OK) {
                    ArrayList<PoiItem> items = data.getParcelableArrayListExtra("poiItems");
                    if (items != null) {
                        ArrayList<PoiItem> myPoiItems = new ArrayList<PoiItem>();
                        // Only the first POI of the result is placed. The map is cleared first, so
                        // earlier search markers and overlays disappear.
                        PoiItem poiItem = items.get(0);
                        myPoiItems.add(poiItem);
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, myPoiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();

                        // The address is the province, city, district and snippet joined with no
                        // separator.
                        mSearchAddress = poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getSnippet();
                        mSearchTitle = poiItem.getTitle();
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        mAddress_tv.setText(mSearchTitle);
                        showBottomSheetView(mSearchTitle, mSearchAddress, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                        DebugFlag.logBugTracer("addr: " + mSearchAddress);
                    }
                }
                break;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
        aMap.setMyLocationEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_location_iv:
                // The camera centers on the stored coordinates even when getMyLocation below
                // returns null; the sheet is shown only when the current location carries extras.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat, mCurrentLon), 16));
                Location location = aMap.getMyLocation();
                Bundle bundle = location != null ? location.getExtras() : null;
                if (bundle != null) {
                    String address = bundle.getString("Address");
                    String[] arr = bundle.getString("desc", "").split(" ");
                    String title = arr[arr.length - 1];
                    mAddress_tv.setText(title);
                    showBottomSheetView(title, address, location.getLongitude(), location.getLatitude());
                }
                break;
            case R.id.poi_search_city_ll:
                Intent intent = new Intent(GaoDeMapTestActivity.this, CitySelectActivity.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.poi_search_tv:
                // The search screen receives the current longitude, latitude and city name as
                // extras.
                Intent intent2 = new Intent(this, GaodeMapSearchActivity.class);
                intent2.putExtra("extra_address_longitude", mCurrentLon);
                intent2.putExtra("extra_address_latitude", mCurrentLat);
                intent2.putExtra("extra_city_name", mlocationCity);
                startActivityForResult(intent2, 102);
                break;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers that carry an object open the sheet, showing the stored search title and
        // address at the marker's own position. Returning true consumes every marker click,
        // including ignored ones.
        if (marker.getObject() != null) {
            try {
                LatLng latLng = marker.getPosition();
                showBottomSheetView(mSearchTitle, mSearchAddress, latLng.longitude, latLng.latitude);
            } catch (Exception ex) {

            }
        }
        return true;
    }

}
