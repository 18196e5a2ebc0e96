/*
 * Shows the driving route between two points on the map, with its length and the expected driving
 * time in the bar at the bottom. Extras: "startpoint" and "endpoint" (LatLonPoint). The route is
 * asked of the route search when the screen opens; back closes it.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.R;
import com.briberix.app.gaodehelper.AMapUtil;
import com.briberix.app.gaodehelper.DrivingRouteOverlay;
import com.briberix.app.http.base.BaseResponse;

/**
 * Receives route search results through OnRouteSearchListener; only the driving callback does
 * work, because onCreate starts nothing but a driving search.
 */
public class PersonalDriveRouteActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Bound in onCreate and released through unbinder in onDestroy; this bar holds the text view
     * that shows the route summary, progress or an error.
     */
    @BindView(R.id.drive_route_desc_ll)
    LinearLayout mBottomView;
    @BindView(R.id.drive_route_desc_one_tv)
    TextView mTv_one;

    /**
     * Created from the layout in onCreate; onCreate, onResume, onPause, onSaveInstanceState and
     * onDestroy are each forwarded to it.
     */
    private MapView mapView;
    private AMap aMap;
    /**
     * Read from the intent extras in onCreate; a search starts only when both are non-null.
     */
    private LatLonPoint mStartPoint, mEndPoint;
    /**
     * The route currently drawn, or null before the first successful result.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_drive_route);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        // bind must run after setContentView, since it searches the content just set; the returned
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        setTitle("路线规划");
        ((TextView) findViewById(R.id.title)).setText("路线规划");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        mapView = (MapView) findViewById(R.id.map);
        // Passes the saved state to the map and must precede getMap and the other forwarded
        // lifecycle calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        mStartPoint = getIntent().getParcelableExtra("startpoint");
        mEndPoint = getIntent().getParcelableExtra("endpoint");
        // The bar is shown before the check so that either the missing-point message or the
        // progress text is visible.
        mBottomView.setVisibility(View.VISIBLE);
        // Without both points the method returns before any search, so onDriveRouteSearched never
        // runs and the map stays empty.
        if (mStartPoint == null || mEndPoint == null) {
            mTv_one.setText("缺少起点或终点，无法规划路线");
            return;
        }
        mTv_one.setText("正在规划路线…");
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // Asks for a route with the default driving strategy; the answer arrives asynchronously in
        // onDriveRouteSearched, registered as listener just above.
        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, ""));
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The result can arrive after back was pressed; a finishing screen is left alone.
        if (isFinishing()) {
            return;
        }
        // A failed code, a null result and an empty path list all end in the same failure message
        // in the bar.
        if (errorCode != AMapException.CODE_AMAP_SUCCESS || result == null
                || result.getPaths() == null || result.getPaths().isEmpty()) {
            mTv_one.setText("路线规划失败，请稍后重试");
            return;
        }
        // Only the first returned path is drawn and summarised.
        DrivePath drivePath = result.getPaths().get(0);
        // Removes an earlier route first so that a later result does not leave two routes on the
        // map.
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
        drivingRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath, mStartPoint, mEndPoint, null);
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.setIsColorfulline(false);
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        // Distance and duration are cast to int before formatting, dropping any fraction, so
        // 12345.9 becomes 12345.
        mTv_one.setText("全程" + AMapUtil.getFriendlyLength((int) drivePath.getDistance())
                + "，预计行驶" + AMapUtil.getFriendlyTime((int) drivePath.getDuration()));
    }

    /**
     * No bus, walk or ride search is started here, so these callbacks stay empty.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int errorCode) {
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
        // Releases the map and clears the bound views before the base class tears down;
        // unbinder.unbind throws if called twice, so it runs only here.
        mapView.onDestroy();
        unbinder.unbind();
        super.onDestroy();
    }

    /** This screen sends no requests to the server. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
