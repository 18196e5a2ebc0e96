/*
 * Lets the user pick a trip start point or destination, either by dragging the map under a fixed
 * centre marker or by typing a place name, and returns the choice to the caller as an activity
 * result. Map camera moves trigger reverse geocoding of the centre point. Typed text triggers
 * input-tip requests whose list feeds a POI search. Both paths, and a POI list handed back from
 * another screen, end in sure(), which finishes the activity. Search history is read from and
 * written to UtilOffline's cache. The history, search and map panels swap visibility to show which
 * mode is active.
 */
package com.briberix.app.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.core.AMapException;
import com.orhanobut.logger.Logger;
import com.briberix.app.R;
import com.briberix.app.UtilOffline;
import com.briberix.app.adapter.GaodeMapSearchAdapter;
import com.briberix.app.data.MapSearchHistoryListData;
import com.briberix.app.gaodehelper.PoiOverlay;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity registers itself as the listener for input tips, POI search, geocoding and
 * list-item clicks, so every asynchronous result comes back through the overrides below.
 */
public class GaoDeMapTestActivity2 extends BaseActivity implements HttpResponseListener,
        Inputtips.InputtipsListener, GaodeMapSearchAdapter.SearchListItemListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    private Context mContext;
    /**
     * The city that limits both tip and POI searches; init replaces an empty extra with a default,
     * and the city picker can overwrite it.
     */
    private String mlocationCity = "";
    /**
     * Before the first camera move this is the caller's latitude; after each move it is the centre
     * marker's latitude, which is what the confirm button returns.
     */
    private double mCurrentLat = 0;
    private double mCurrentLon = 0;
    private boolean isFirst = true;
    boolean isfirst = true;
    @BindView(R.id.et_search)
    EditText mAddress_tv; //位置输入框

    @BindView(R.id.search_empty_view_rl)
    View mSearchEmptyView; //搜索页空list view

    @BindView(R.id.search_empty_view_tip_tv)
    TextView mTv_searchEmptyTip; //空view提示

    @BindView(R.id.search_empty_view_text_tv)
    TextView mTv_searchEmpty; //空view text

    @BindView(R.id.search_lv)
    ListView mLv_search; //搜索页列表控件

    @BindView(R.id.history_lv)
    ListView mLv_history; //历史页列表控件

    @BindView(R.id.search_ll)
    View mLl_searchView; //搜索页

    @BindView(R.id.history_ll)
    View mLl_historyView; //历史页

    @BindView(R.id.history_empty_view_rl)
    View mHistoryEmptyView; //历史页 空list view

    @BindView(R.id.poi_search_city_tv)
    TextView mCityName_tv; //城市名

    @BindView(R.id.poi_search_city_ll)
    View mLl_citySelect;  //城市选择

    @BindView(R.id.iv_search_clear)
    ImageView clearBtn;

    LinearLayout mClearHistory_ll;
    LinearLayout choose_ll;

    View mHistoryFooterView;
    View mHistoryHeaderView;
    private GaodeMapSearchAdapter mSearchAdapter; //搜索页面adapter
    private GaodeMapSearchAdapter mHistoryAdapter; //历史页面adapter
    /**
     * Tips the user tapped in the search list during this session; doCacheHistoryData only ever
     * reads the last element.
     */
    private ArrayList<Tip> mHistoryArr;  //历史页的数据列表
    private String mKeyWord; //搜索关键字
    private int type; //区分进入的是出发地点  还是目的地

    /**
     * Holds "lon" and "lat" keys, built once in showHistory from the starting position and handed
     * to the search adapter; later camera moves do not update it.
     */
    private HashMap<String,Double> mLocationMap;

    private int currentPage = 0;

    @BindView(R.id.sure_btn)
    TextView sureBtn; //确定
    @BindView(R.id.cancel)
    TextView cancer;  //返回

    @BindView(R.id.map_piker_ll)
    LinearLayout mapPikerLl;
    @BindView(R.id.empty)
    TextView empty;

    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * The latest POI query; onPoiSearched compares results against it so that a reply to an older
     * query is ignored.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult poiResult;
    private GeocodeSearch geocoderSearch;

    private String mSearchAddress = "";

    private String mSearchTitle = "";

    /**
     * The last reverse-geocoded address text; the confirm button sends it as the title, and it
     * stays null until the first geocode result arrives.
     */
    String currentAddr;
    @BindView(R.id.place)
    PercentRelativeLayout place;

    /**
     * Only one of the two markers is created, chosen by type; the other stays null.
     */
    Marker markerStart;
    Marker markerEnd;

    @BindView(R.id.address)
    TextView address;

    /**
     * The order matters: the map view must get onCreate before init calls getMap, and showHistory
     * must run before onClick because it assigns mClearHistory_ll, which onClick dereferences.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gaode_test2);
        ButterKnife.bind(this);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mContext = this;
        init();
        showHistory();
        onClick();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // A type of 1 means picking the start point and 2 means picking the destination; any other
        // value, including the default 0, adds no marker and disables camera-driven geocoding.
        type = getIntent().getIntExtra("select_address_type", 0);
        mlocationCity = getIntent().getStringExtra("city");
        mCurrentLat = getIntent().getDoubleExtra("lat", 0);
        mCurrentLon = getIntent().getDoubleExtra("lon", 0);
        if (TextUtils.isEmpty(mlocationCity)) //城市
            mlocationCity = "宁波";
        // Strips the city suffix character only for the label; mlocationCity keeps the full name
        // for searches.
        String cityName = mlocationCity.replace("市", "");
        mCityName_tv.setText(cityName);

        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
        }

        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        LatLng target = new LatLng(mCurrentLat, mCurrentLon);
        // Centres on the caller's coordinates at zoom level 16; with missing extras this is
        // latitude 0, longitude 0.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16)); //设置地图级别

        if (type == 1) {
            markerStart = aMap.addMarker(new MarkerOptions()
                    .title("出发点")
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_start))));

            // Pins the marker to the screen centre in pixels, so it stays put while the map pans
            // underneath and its geographic position becomes whatever point is under the centre.
            markerStart.setPositionByPixels(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }

        if (type == 2) {
            markerEnd = aMap.addMarker(new MarkerOptions()
                    .title("目的地")
                    .icon(BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_end))));

            markerEnd.setPositionByPixels(getDisplayWidth() / 2, getDisplayHeight() / 2);
        }

        // onCameraChange does nothing, so only a finished pan or zoom triggers a lookup; that
        // avoids firing a geocode request on every frame of a drag.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //markerStart
                if (type == 1) {
                    mCurrentLat = markerStart.getPosition().latitude;
                    mCurrentLon = markerStart.getPosition().longitude;
                    LatLonPoint latLonPoint = new LatLonPoint(mCurrentLat, mCurrentLon);
                    // Asks for the address within 200 metres of the centre point, with coordinates
                    // given in the map's own system; the reply arrives in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
                            200, "autonavi");
                    geocoderSearch.getFromLocationAsyn(query);
                    // Shows a placeholder until the asynchronous reply overwrites the address
                    // label.
                    address.setText("搜索中");
                }

                if (type == 2) {
                    mCurrentLat = markerEnd.getPosition().latitude;
                    mCurrentLon = markerEnd.getPosition().longitude;
                    LatLonPoint latLonPoint = new LatLonPoint(mCurrentLat, mCurrentLon);
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint,
                            200, "autonavi");
                    geocoderSearch.getFromLocationAsyn(query);
                    address.setText("搜索中");
                }
            }
        });

    }

    @Override
    public void onResponseSuccess(BaseResponse response, String taskName, int requestCode) {

    }

    @Override
    public void onResponseFail(String taskName, int requestCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the city picker started from the city selector; request 102 delivers a
        // ready list of PoiItem and is treated exactly like a successful POI search.
        switch (requestCode) {
            case 101:  //选择城市的回调
                if (resultCode == RESULT_OK) {
                    String city = data.getStringExtra("picked_city");
                    if (!TextUtils.isEmpty(city)) {
                        // Only the stored city changes here; tips already shown are not
                        // re-requested until the text changes again.
                        mlocationCity = city;
                        mCityName_tv.setText(city);
                        mAddress_tv.setHint("搜索地点");
                        DebugFlag.logBugTracer(city);
                    }
                }
                break;

            case 102:  //搜索地点的回调 进行地图定位
                if (resultCode == RESULT_OK) {
                    //数据为PoiItem实体
                    ArrayList<PoiItem> poiItems = data.getParcelableArrayListExtra("poiItems");
                    if (poiItems != null) {  //地图定位
                        //开始移动
                        ArrayList<PoiItem> myPoiItems = new ArrayList<>();
                        // Only the first POI is used, even when several arrive.
                        PoiItem poiItem = poiItems.get(0);  //获取第一个地址
                        myPoiItems.add(poiItem);
                        // Clearing the map also removes the centre marker; this is harmless here
                        // because sure() finishes the activity a few lines later.
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, myPoiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        //搜索的地址
                        mSearchAddress = poiItem.getProvinceName() +
                                poiItem.getCityName() +
                                poiItem.getAdName() +
                                poiItem.getSnippet();
                        mSearchTitle = poiItem.getTitle(); //poi点的名字
                        //经纬度
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        mAddress_tv.setText(mSearchTitle);
                        // The details string joins province, city, district and snippet with no
                        // separators, and the longitude comes before the latitude to match sure's
                        // parameter order.
                        sure(mSearchTitle, mSearchAddress, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                        DebugFlag.logBugTracer("addr: " + mSearchAddress);
                    }
                }
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void onClick() {
        cancer.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.activity_stay, R.anim.activity_tab_pay_close);
            // hideInput is called after finish(); this is fine because the activity is only torn
            // down after this handler returns.
            hideInput(mContext,mAddress_tv);
        });

        sureBtn.setOnClickListener(view -> {
            // Returns the centre marker's latest position with the geocoded text as the title and
            // an empty details string.
            sure(currentAddr, "", mCurrentLon, mCurrentLat);
        });

        mLl_citySelect.setOnClickListener(view -> {  //打开城市选择页面
            Intent intent = new Intent(this, CitySelectActivity.class);
            startActivityForResult(intent, 101);
        });

        clearBtn.setOnClickListener(view -> {
            mAddress_tv.setText("");
            clearBtn.setVisibility(View.GONE);
        });

        // Clears both the persistent cache and the adapter, so the list empties at once without a
        // reload.
        mClearHistory_ll.setOnClickListener(view -> {
            MapSearchHistoryListData cacheHistoryListData = new MapSearchHistoryListData();
            cacheHistoryListData.setList(new ArrayList<>());
            UtilOffline.setCacheHistoryListData(cacheHistoryListData);
            mHistoryAdapter.setList(new ArrayList<>());
            mHistoryAdapter.notifyDataSetChanged();
        });

        // Switches to map mode by hiding the history panel and showing the city selector and the
        // address card.
        mapPikerLl.setOnClickListener(view -> {
            hideInput(mContext, mAddress_tv);
            place.setFocusable(true);
            mLl_citySelect.setVisibility(View.VISIBLE);
            mLl_historyView.setVisibility(View.GONE);
            place.setVisibility(View.VISIBLE);
        });

        mAddress_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole trimmed field rather than the changed slice s, so a request goes
                // out for every keystroke; each result replaces the previous list in
                // showSearchView.
                String keyword = mAddress_tv.getText().toString().trim();
                search(keyword);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pressing into the field switches from map mode back to history mode. Returning false
        // lets the EditText still handle the touch for focus and cursor placement.
        mAddress_tv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) //在edit按下时
                if (mLl_historyView.getVisibility() == View.GONE) { //如果历史页面是不可见的
                    mLl_historyView.setVisibility(View.VISIBLE);
                    mLl_citySelect.setVisibility(View.GONE);
                    place.setVisibility(View.GONE);
                }
            return false;
        });
    }

    /**
     * This is the only exit that sets RESULT_OK. The caller reads the four extras by these keys,
     * and the longitude and latitude are stored as doubles.
     */
    private void sure(String title, String addressStr, double longitude, double latitude) {
        Intent data = new Intent();
        data.putExtra("extra_address_content", title); // 地址标题
        data.putExtra("extra_address_details", addressStr); // 具体地址
        data.putExtra("extra_address_longitude", longitude); // 经度
        data.putExtra("extra_address_latitude", latitude); // 纬度
        setResult(RESULT_OK, data);
        finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_tab_pay_close);
    }

    /**
     * 初始化搜索历史数据
     */
    private void showHistory() {
        // The field stays focusable but is not clickable, so taps reach it only through the touch
        // listener and focus.
        mAddress_tv.setFocusable(true);
        mAddress_tv.setClickable(false);
        mLocationMap = new HashMap<>();
        double longitude = mCurrentLon;
        double latitude = mCurrentLat;

        mLocationMap.put("lon", longitude);
        mLocationMap.put("lat", latitude);

        mHistoryArr = new ArrayList<>();
        mLv_history.setEmptyView(mHistoryEmptyView);
        mHistoryFooterView = getLayoutInflater().inflate(R.layout.map_search_history_footer, null);
        mHistoryHeaderView = getLayoutInflater().inflate(R.layout.map_search_history_header, null);

        mClearHistory_ll = mHistoryFooterView.findViewById(R.id.history_footer);
        choose_ll = mHistoryHeaderView.findViewById(R.id.history_header);

        // Adds the footer only while at most one footer is present, which keeps a repeated call
        // from stacking duplicate footers.
        if (mLv_history.getFooterViewsCount() <= 1)
            mLv_history.addFooterView(mHistoryFooterView);

        MapSearchHistoryListData cacheHistoryListData = UtilOffline.getCacheHistoryListData();
        // When there is no cache the adapter receives a null list; the adapter's handling of null
        // is what keeps the empty view visible.
        ArrayList<Tip> list = cacheHistoryListData == null ? null : cacheHistoryListData.getList();

        // The null location map and the true flag set this adapter apart from the search adapter,
        // which gets the location map and false.
        mHistoryAdapter = new GaodeMapSearchAdapter(this,
                list, null, true, this);
        mLv_history.setAdapter(mHistoryAdapter);
        // choose_ll is looked up from the header, but the header is never added to the list.
        empty.setText("暂时没有历史搜索记录哦～");
    }


    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // 1000 is the success code these services report; any other code shows an empty list, so
        // the empty-view text becomes the no-results message.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            showSearchView(tipList); //显示搜索结果
        } else {
            showSearchView(new ArrayList<>());
        }

    }

    private void search(String keyword) {
        // An empty keyword, for example after the clear button sets the text to "", cancels
        // nothing; it only switches back to the history panel.
        if (keyword.isEmpty()) {
            clearBtn.setVisibility(View.GONE);
            mLl_historyView.setVisibility(View.VISIBLE);//显示历史记录
            mLl_searchView.setVisibility(View.GONE);
        } else {
            mLl_historyView.setVisibility(View.GONE);//显示搜索记录
            mLl_searchView.setVisibility(View.VISIBLE);
            clearBtn.setVisibility(View.VISIBLE);
            // The empty view shows a loading message until onGetInputtips replaces the list and
            // changes the text.
            mLv_search.setEmptyView(mSearchEmptyView);
            mTv_searchEmpty.setText(R.string.tip_is_loading); //搜索中提示
            mKeyWord = keyword; //搜索的关键词
            InputtipsQuery inputQuery = new InputtipsQuery(keyword, mlocationCity);
            // Results are restricted to mlocationCity, so tips outside the chosen city are
            // dropped.
            inputQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener((tipList, rCode) -> {
                if (keyword.equals(mKeyWord)) onGetInputtips(tipList, rCode);
            });
            inputTips.requestInputtipsAsyn();
        }
    }


    private void showSearchView(List<Tip> list) {
        // The adapter is created lazily on the first result; after that the same instance is
        // reused and only its list and highlight keyword change.
        if (mSearchAdapter == null) {  //地图搜索之后显示提示列表
            mSearchAdapter = new GaodeMapSearchAdapter(this, list, mLocationMap, false, this);
            mSearchAdapter.setKeyWord(mKeyWord);
            mLv_search.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeyWord(mKeyWord);
            mSearchAdapter.setList(list);
            mSearchAdapter.notifyDataSetChanged();
        }

        // Set after the list is bound, so this text only appears when the returned list is empty.
        mTv_searchEmpty.setText("没有搜索结果～"); //搜索结果为空
        mTv_searchEmptyTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(GaodeMapSearchAdapter parent, View view, int position) {
        hideInput(mContext, mAddress_tv);
        Tip data;
        // Which adapter the position indexes into depends on which panel is visible; only taps in
        // the search list are added to the session history.
        if (mLl_historyView.getVisibility() == View.VISIBLE) {
            data = (Tip) mHistoryAdapter.getItem(position);
        } else {
            data = (Tip) mSearchAdapter.getItem(position);
            // 最近历史保存
            mHistoryArr.add(data); //将本次的数据加入历史列表
        }
        //地址中文名称
        String addressTitle = data.getName();

        // The tip's name becomes a fresh keyword for a POI search, and its coordinates are not
        // used; the final location comes from onPoiSearched.
        doPoiSearch(addressTitle);

    }

    //开始检索POI
    private void doPoiSearch(String key) {
        UtilDialog.showDialogLoading(this);

        // Every search restarts at page 0, and only that one page of 10 results is ever requested.
        currentPage = 0;

        // init already replaces an empty city, so the fallback branch runs only if mlocationCity
        // was later set to null.
        if (mlocationCity != null)
            query = new PoiSearch.Query(key, "", mlocationCity); //地址,分类,城市
        else
            query = new PoiSearch.Query(key, "", "宁波市");//地址,分类,城市

        query.setPageSize(10);//每页10条数据
        query.setPageNum(currentPage);//第0页
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // The loading dialog opened in doPoiSearch is dismissed on every outcome, before any of
        // the checks.
        UtilDialog.dismissLoadingDialog(this);

        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {  //搜索的返回码
            if (poiResult != null && poiResult.getQuery() != null) {
                // Matches against the field query, so when the user taps twice quickly the first
                // reply is dropped silently and no toast is shown.
                if (poiResult.getQuery().equals(query)) { //查询正确
                    this.poiResult = poiResult;
                    ArrayList<PoiItem> poiItems = this.poiResult.getPois(); //搜索结果列表
                    List<SuggestionCity> suggestionCities = this.poiResult.getSearchSuggestionCitys(); //提示
                    if (poiItems != null && poiItems.size() > 0) { //成功找到了
                        // History is saved only when a POI is actually found, so failed searches
                        // leave the cache unchanged.
                        doCacheHistoryData();  //存储历史数据
                        //开始移动
                        ArrayList<PoiItem> myPoiItems = new ArrayList<>();
                        PoiItem poiItem = poiItems.get(0);  //获取第一个地址
                        myPoiItems.add(poiItem);
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, myPoiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                        //搜索的地址
                        mSearchAddress = poiItem.getProvinceName() +
                                poiItem.getCityName() +
                                poiItem.getAdName() +
                                poiItem.getSnippet();

                        mSearchTitle = poiItem.getTitle(); //poi点的名字
                        //经纬度
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        // Setting this text fires the TextWatcher, which starts one more tip
                        // request just before sure() finishes the activity.
                        mAddress_tv.setText(mSearchTitle);  //设置为搜索地址
                        sure(mSearchTitle, mSearchAddress, latLonPoint.getLongitude(), latLonPoint.getLatitude());
                        DebugFlag.logBugTracer("addr: " + mSearchAddress);
                    } else if (suggestionCities != null && suggestionCities.size() > 0) { //查询有问题  显示相关的城市
                        // When no POI is found but the service suggests other cities, their names
                        // are listed in a toast instead of the generic failure message.
                        showSuggestCity(suggestionCities);

                    } else {
                        UtilDialog.showNormalToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                UtilDialog.showNormalToast("对不起，没有搜索到相关数据！");

            }
        } else {
            UtilDialog.showNormalToast("对不起，没有搜索到相关数据！");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showSuggestCity(List<SuggestionCity> cities) { //查询有问题  显示相关的城市
        // Builds one line per city, for example two cities give the heading followed by two name
        // lines, each ending in a newline.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "\n";
        }
        UtilDialog.showNormalToast(infomation);
    }

    /**
     * 存储搜索到历史数据
     */
    private void doCacheHistoryData() {
        //获取历史数据
        MapSearchHistoryListData cacheHistoryListData = UtilOffline.getCacheHistoryListData();
        // Nothing is written when no cache exists yet, so history first appears only after
        // something else has created the cache.
        if (cacheHistoryListData != null) {
            //历史数据列表
            ArrayList<Tip> tips = cacheHistoryListData.getList();
            if (mHistoryArr.size() > 0) {
                // Inserts at the front, so the newest saved tip is listed first; no size limit or
                // duplicate check is applied.
                tips.add(0, mHistoryArr.get(mHistoryArr.size() - 1));  //将刚才的数据保存到历史数据列表中
                cacheHistoryListData.setList(tips);
                UtilOffline.setCacheHistoryListData(cacheHistoryListData);
            }
        }

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                // The address card is shown only in map mode, so a geocode reply that arrives
                // while history is open does not cover the list.
                if (mLl_historyView.getVisibility() == View.GONE) {
                    place.setVisibility(View.VISIBLE);
                }

                isFirst = false;

                Logger.json(JSON.toJSONString(regeocodeResult.getRegeocodeAddress()));
                // Removes the province, city, district and township names from the formatted
                // address and appends the "nearby" suffix. For example, formatted address
                // P+C+D+T+"Road 5" becomes "Road 5" plus the suffix.
                currentAddr = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                        .replace(regeocodeResult.getRegeocodeAddress().getProvince(), "");
                currentAddr = currentAddr.replace(regeocodeResult.getRegeocodeAddress().getCity(), "");
                currentAddr = currentAddr.replace(regeocodeResult.getRegeocodeAddress().getDistrict(), "");
                currentAddr = currentAddr.replace(regeocodeResult.getRegeocodeAddress().getTownship(), "") + "附近";

                // If stripping left nothing but the suffix, for example when the address was only
                // P+C+D+T, it retries stripping only province and city, which gives D+T plus the
                // suffix.
                if (currentAddr.equals("附近")) {
                    currentAddr = regeocodeResult.getRegeocodeAddress().getFormatAddress()
                            .replace(regeocodeResult.getRegeocodeAddress().getProvince(), "");
                    currentAddr = currentAddr.replace(regeocodeResult.getRegeocodeAddress().getCity(), "") + "附近";
                }

                address.setText(currentAddr);

            } else {
                UtilDialog.showNormalToast("对不起，没有相关的搜索结果");
            }
        } else {
            // Passes the numeric error code to the toast helper as it is.
            UtilDialog.showNormalToast(i);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive the activity's lifecycle calls to render and to save or restore its
        // camera state.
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
        // Runs after mapView.onDestroy and turns off the location layer on the map object.
        aMap.setMyLocationEnabled(false);
    }
}
