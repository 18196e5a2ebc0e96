/*
 * Shows a recorded trip's routes on an AMap map. onCreate uses the "isEnt" extra to choose a
 * personal or enterprise detail request and sends it with the "id" extra. onResponseSuccess turns
 * the expected, outbound and return point lists into LatLng lists and draws each one through
 * setfromandtoMarker and addPolylines. The shared field mTripLineType must be set before each
 * addPolylines call, because that method reads it to pick the arrow texture. When no route has two
 * or more points, setLocation turns on the my-location layer and onMyLocationChange centres the
 * camera on the first fix.
 */
package com.briberix.app.activities;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.githang.statusbar.StatusBarCompat;
import com.briberix.app.Constants;
import com.briberix.app.R;
import com.briberix.app.http.Req.enterprise.GetEntRouteDetailReq;
import com.briberix.app.http.Req.user.GetRouteDetailReq;
import com.briberix.app.http.Res.enterprise.GetEntRouteDetailRes;
import com.briberix.app.http.Res.user.GetRouteDetailRes;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.List;

public class PersonalViewTravelRouteActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {


	/**
	 * Each trip row is made visible only when its matching route is drawn; otherwise it keeps the
	 * visibility the layout gives it.
	 */
	@BindView(R.id.goto_trip_ll)
	View mLl_gotoTrip;

	@BindView(R.id.return_trip_ll)
	View mLl_returnTrip;

	@BindView(R.id.expected_trip_ll)
	View mLl_expectedTrip;

	@BindView(R.id.back)
	ImageView back;

	private MapView mapView;//地图控件
	private AMap aMap;//地图对象
	private UiSettings mUiSettings;
	/**
	 * Built in setLocation but applied to the map only in onMyLocationChange, so it is set only
	 * after a response drew no route.
	 */
	private MyLocationStyle myLocationStyle;
	//线路集合
	private List<GetRouteDetailRes.RouteTrip> mToList = new ArrayList<>();
	/**
	 * Like the outbound list, it is cleared and refilled on every successful response, so repeated
	 * responses never pile up points.
	 */
	private List<GetRouteDetailRes.RouteTrip> mReturnList = new ArrayList<>();
	private List<GetRouteDetailRes.RouteTrip> mExpectedList = new ArrayList<>();
	//线路集合
	private List<GetEntRouteDetailRes.RouteTrip> mEntToList = new ArrayList<>();
	private List<GetEntRouteDetailRes.RouteTrip> mEntReturnList = new ArrayList<>();
	private List<GetEntRouteDetailRes.RouteTrip> mEntExpectedList = new ArrayList<>();


	/**
	 * Read by addPolylines: 0 picks the gray arrow texture, 1 the blue one and any other value the
	 * purple one.
	 */
	private int mTripLineType;//当前加载线路类型 2是返程 1是去程 0的期望行程
	private double mCurrentLat = 0;
	private double mCurrentLon = 0;
	/**
	 * Cleared by the first non-null fix, so later fixes update the stored coordinates without
	 * moving the camera again.
	 */
	boolean isFirstLoc = true;// 是否首次定位   
	boolean isEnt=false;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("查看路线详情");
		StatusBarCompat.setStatusBarColor(this, Color.WHITE,true);
		setContentView(R.layout.cf_activity_view_travel_route);
		ButterKnife.bind(this);

		isEnt= getIntent().getBooleanExtra("isEnt",false);

		mapView = (MapView) findViewById(R.id.map);
		// The MapView gets its own onCreate with the saved state before init calls getMap, so this
		// call must stay ahead of init().
		mapView.onCreate(savedInstanceState);
		init();
		// The loading indicator is dismissed in onResponseSuccess; either request sends the "id"
		// extra, or 0 when it is missing.
		showLoading();
		if(isEnt){
			HttpGet(new GetEntRouteDetailReq(getIntent().getLongExtra("id",0)));
		}else{
			HttpGet(new GetRouteDetailReq(getIntent().getLongExtra("id",0)));
		}

	}


	private void init() {
		// The null check makes the map setup run only once, even if init is called again.
		if (aMap == null) {

			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();
			setUpMap();
		}

		back.setOnClickListener(view -> finish());
	}

	private void setUpMap() {
		// This start zoom of 16 holds until a route's bounds or the first location fix moves the
		// camera.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		aMap.setMapTextZIndex(2);
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setLocation() {

		// Reached only when no route could be drawn; it enables the location layer and registers
		// this activity as the location listener.
		myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(0);
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
		myLocationStyle.strokeColor(Constants.STROKE_COLOR);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(5.0f);// 设置圆形的边框粗细
		myLocationStyle.radiusFillColor(Constants.FILL_COLOR);// 设置圆形的填充颜色
		mUiSettings.setMyLocationButtonEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMyLocationChangeListener(this);// 设置定位的监听
	}

	private LatLngBounds getLatLngBounds(LatLng start, LatLng end) {
		LatLngBounds.Builder builder = LatLngBounds.builder();
		builder.include(start);
		builder.include(end);
		return builder.build();
	}

	/**
	 * method desc：  添加线段 以及移动镜头以适应整个线段
	 */
	public void addPolylines(List<LatLng> list) {

		// Fewer than two points cannot form a line, so only a toast is shown. The callers in
		// onResponseSuccess already require more than one point.
		if (list.size() > 1) {
			LatLngBounds.Builder newbounds = LatLngBounds.builder();
			PolylineOptions polt = new PolylineOptions();
			BitmapDescriptor texTures;
			// The texture comes from mTripLineType, so the caller must set it first; e.g. the
			// return route sets 2 and gets the purple arrow.
			if (mTripLineType == 0) {
				texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_gray_100);
			} else if (mTripLineType == 1) {
				texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_blue_100);
			} else {
				texTures = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_arrow_purple_100);
			}


			// Each point goes into both the polyline and the bounds builder, so the camera fits
			// every point and not just the two ends.
			for (int i = 0; i < list.size(); i++) {

				polt.add(list.get(i));
				newbounds.include(list.get(i));
			}

			polt.width(40).geodesic(true);
			polt.setCustomTexture(texTures);
			// Each call animates the camera to its own route with 300 padding. When several routes
			// are drawn, the last one drawn (return, else outbound, else expected) sets the final
			// view.
			aMap.addPolyline(polt);
			// 移动镜头以适应整个线段
			aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(newbounds.build(), 300));
		}else{
			UtilDialog.showNormalToast("没有移动轨迹");
		}
	}

	/**
	 * 方法必须重写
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


	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	private void setfromandtoMarker(LatLng start, LatLng end) {
		// Every drawn route adds its own start and end pin, so with three routes the map shows
		// three pairs.
		aMap.addMarker(new MarkerOptions()
				.position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_start)));
		aMap.addMarker(new MarkerOptions()
				.position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_end)));
	}


	@Override
	public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {

		// Dismissed before the tag switch, so loading also closes for tags this screen does not
		// handle.
		dismissLoading();
		switch (tag) {
			case "GetRouteDetailReq":
				// The return object is cast before the result code is checked, so a failed
				// response must still carry this type for its msg to be read.
				GetRouteDetailRes.GetRouteDetailEty ret = (GetRouteDetailRes.GetRouteDetailEty) response.getReturnObject();
				if (resultCode == 1000) {
					mToList.clear();
					mToList.addAll(ret.gotoTrip);
					mReturnList.clear();
					mReturnList.addAll(ret.returnTrip);
					mExpectedList.clear();
					mExpectedList.addAll(ret.exerciseTrip);

					boolean haveGoToTrip = false;//是否已经显示了去程行程路线
					boolean haveReturnTrip = false;//是否已经显示了返回行程路线
					boolean haveExerciseTrip = false;//是否已经显示了期望行程路线
					// Routes are drawn in a fixed order (expected, outbound, return), and each
					// sets mTripLineType just before drawing.
					if (mExpectedList != null && mExpectedList.size() > 1) {
						mTripLineType = 0;
						List<LatLng> exerciseList = new ArrayList<>();
						for (GetRouteDetailRes.RouteTrip item : mExpectedList) {
							// Points are converted in list order, so the first element gets the
							// start pin and the last gets the end pin.
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							exerciseList.add(latLng);
						}
						setfromandtoMarker(exerciseList.get(0), exerciseList.get(exerciseList.size() - 1));
						addPolylines(exerciseList);

						mLl_expectedTrip.setVisibility(View.VISIBLE);
						haveExerciseTrip = true;
					}

					if (mToList != null && mToList.size() > 1) {
						mTripLineType = 1;
						List<LatLng> gotoList = new ArrayList<>();
						for (GetRouteDetailRes.RouteTrip item : mToList) {
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							gotoList.add(latLng);
						}
						setfromandtoMarker(gotoList.get(0), gotoList.get(gotoList.size() - 1));
						addPolylines(gotoList);

						mLl_gotoTrip.setVisibility(View.VISIBLE);
						haveGoToTrip = true;

					}


					if (mReturnList != null && mReturnList.size() > 1) {
						mTripLineType = 2;
						List<LatLng> returnList = new ArrayList<>();
						for (GetRouteDetailRes.RouteTrip item : mReturnList) {
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							returnList.add(latLng);
						}
						setfromandtoMarker(returnList.get(0), returnList.get(returnList.size() - 1));
						addPolylines(returnList);

						mLl_returnTrip.setVisibility(View.VISIBLE);
						haveReturnTrip = true;

					}

					// The map falls back to the current position only when all three lists had
					// fewer than two points.
					if (!haveGoToTrip && !haveReturnTrip && !haveExerciseTrip) {//什么行程都没有
						setLocation();//显示当前位置

					}
				} else {
					UtilDialog.showNormalToast(ret.msg);
				}
				break;
			case "GetEntRouteDetailReq":
				// Same flow as the personal branch, using the enterprise response types and the
				// mEnt lists.
				GetEntRouteDetailRes.GetEntRouteDetailEty entRet = (GetEntRouteDetailRes.GetEntRouteDetailEty) response.getReturnObject();
				if (resultCode == 1000) {
					mEntToList.clear();
					mEntToList.addAll(entRet.gotoTrip);
					mEntReturnList.clear();
					mEntReturnList.addAll(entRet.returnTrip);
					mEntExpectedList.clear();
					mEntExpectedList.addAll(entRet.exerciseTrip);

					boolean haveGoToTrip = false;//是否已经显示了去程行程路线
					boolean haveReturnTrip = false;//是否已经显示了返回行程路线
					boolean haveExerciseTrip = false;//是否已经显示了期望行程路线
					if (mEntExpectedList != null && mEntExpectedList.size() > 1) {
						mTripLineType = 0;
						List<LatLng> exerciseList = new ArrayList<>();
						for (GetEntRouteDetailRes.RouteTrip item : mEntExpectedList) {
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							exerciseList.add(latLng);
						}
						setfromandtoMarker(exerciseList.get(0), exerciseList.get(exerciseList.size() - 1));
						addPolylines(exerciseList);

						mLl_expectedTrip.setVisibility(View.VISIBLE);
						haveExerciseTrip = true;
					}


					if (mEntToList != null && mEntToList.size() > 1) {
						mTripLineType = 1;
						List<LatLng> gotoList = new ArrayList<>();
						for (GetEntRouteDetailRes.RouteTrip item : mEntToList) {
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							gotoList.add(latLng);
						}
						setfromandtoMarker(gotoList.get(0), gotoList.get(gotoList.size() - 1));
						addPolylines(gotoList);

						mLl_gotoTrip.setVisibility(View.VISIBLE);
						haveGoToTrip = true;

					}


					if (mEntReturnList != null && mEntReturnList.size() > 1) {
						mTripLineType = 2;
						List<LatLng> returnList = new ArrayList<>();
						for (GetEntRouteDetailRes.RouteTrip item : mEntReturnList) {
							LatLng latLng = new LatLng(item.longitude, item.latitude);
							returnList.add(latLng);
						}
						setfromandtoMarker(returnList.get(0), returnList.get(returnList.size() - 1));
						addPolylines(returnList);

						mLl_returnTrip.setVisibility(View.VISIBLE);
						haveReturnTrip = true;

					}

					if (!haveGoToTrip && !haveReturnTrip && !haveExerciseTrip) {//什么行程都没有
						setLocation();//显示当前位置

					}
				} else {
					UtilDialog.showNormalToast(entRet.msg);
				}
				break;

		}
	}

	@Override
	public void onMyLocationChange(Location location) {
		// Each non-null fix reapplies the style and stores the coordinates; a null fix only shows
		// the failure toast.
		if (location != null) {
			aMap.setMyLocationStyle(myLocationStyle);
			//定位回调监听

			mCurrentLat = location.getLatitude();
			mCurrentLon = location.getLongitude();
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
			}

		} else {
			UtilDialog.showNormalToast("定位失败");
		}
	}
}
