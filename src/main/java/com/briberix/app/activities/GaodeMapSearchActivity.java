/*
 * Lets the user type a place name, shows live suggestions for the city passed in, and returns the
 * POIs found for a chosen entry to the caller. Typing drives search, which swaps the history panel
 * for the results panel and requests input tips asynchronously; onGetInputtips then feeds
 * showSearchView. Tapping an entry runs doPoiSearch. onPoiSearched then either saves history,
 * returns an OK result carrying "poiItems" and finishes, or shows a toast. The history list is
 * read from and written to the UtilOffline cache.
 */
package com.briberix.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.core.AMapException;
import com.briberix.app.R;
import com.briberix.app.UtilOffline;
import com.briberix.app.adapter.GaodeMapSearchAdapter;
import com.briberix.app.data.MapSearchHistoryListData;
import com.briberix.app.util.Util;
import com.briberix.app.util.UtilDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GaodeMapSearchActivity extends AppCompatActivity implements View.OnClickListener, Inputtips.InputtipsListener, GaodeMapSearchAdapter.SearchListItemListener, PoiSearch.OnPoiSearchListener {

    @BindView(R.id.et_search) EditText mEt_search;
    @BindView(R.id.iv_search_clear) ImageView clearBtn;
    @BindView(R.id.tv_search_cancel) TextView cancelBtn;

    @BindView(R.id.empty) TextView mTv_historyEmpty;
    @BindView(R.id.history_lv) ListView mLv_history;
    @BindView(R.id.search_empty_view_text_tv) TextView mTv_searchEmpty;
    @BindView(R.id.search_empty_view_tip_tv) TextView mTv_searchEmptyTip;

    @BindView(R.id.history_ll) View mLl_historyView;
    @BindView(R.id.search_ll) View mLl_searchView;
    @BindView(R.id.search_lv) ListView mLv_search;
    @BindView(R.id.history_empty_view_rl) View mHistoryEmptyView;
    @BindView(R.id.search_empty_view_rl) View mSearchEmptyView;
    /**
     * Not bound by ButterKnife; initView finds it in the inflated history footer and makes it
     * clear the history.
     */
    LinearLayout mClearHistory_ll;
    View mHistoryFooterView;
    private GaodeMapSearchAdapter mHistoryAdapter;
    private GaodeMapSearchAdapter mSearchAdapter;

    /**
     * Tips picked from the results list during this screen's life, in order of selection;
     * doCacheHistoryData reads only the last one.
     */
    private ArrayList<Tip> mHistoryArr;
    private String mKeyWord;

    private String mCity = "";
    /**
     * Holds the caller's coordinates under "lon" and "lat" for the search adapter; both are 0 when
     * the intent carries no such extras.
     */
    private HashMap<String, Double> mLocationMap;

    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Replaced on each doPoiSearch; onPoiSearched compares the returned query with it to drop
     * replies to older requests.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cf_activity_gaode_search);
        ButterKnife.bind(this);

        mLocationMap = new HashMap<>();
        double lon = this.getIntent().getDoubleExtra("extra_address_longitude", 0);
        double lat = this.getIntent().getDoubleExtra("extra_address_latitude", 0);
        mLocationMap.put("lon", lon);
        mLocationMap.put("lat", lat);
        // Overwrites the empty default; it is null when the intent lacks this extra, and that
        // value goes into every query.
        mCity = this.getIntent().getStringExtra("extra_city_name");
        mHistoryArr = new ArrayList<>();
        // initView adds the history footer before bindView sets the adapter, an order older
        // ListView versions require.
        initView();
        bindView();
    }

    private void initView() {
        mLv_history.setEmptyView(mHistoryEmptyView);
        mHistoryFooterView = getLayoutInflater().inflate(R.layout.map_search_history_footer,null);
        mClearHistory_ll = (LinearLayout) mHistoryFooterView.findViewById(R.id.history_footer);
        mLv_history.addFooterView(mHistoryFooterView);
        mClearHistory_ll.setOnClickListener(this);
        //监听输入框
        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s and trims it, so whitespace-only input
                // counts as empty and brings back the history panel.
                String newText = mEt_search.getText().toString().trim();
                // Fires on every edit, so each keystroke starts a fresh asynchronous tip request.
                search(newText);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    private void bindView() {
        // The loading text is replaced by the empty-history text a few lines below, within this
        // same call.
        mTv_historyEmpty.setText(R.string.tip_is_loading);
        MapSearchHistoryListData listData = UtilOffline.getCacheHistoryListData();
        List<Tip> historyList =  listData == null ? null : listData.getList();
        // The null map and the true flag set this history adapter apart from the search adapter
        // built in showSearchView, which gets the location map and false.
        mHistoryAdapter = new GaodeMapSearchAdapter(this, historyList, null,true, this);
        mLv_history.setAdapter(mHistoryAdapter);
        mTv_historyEmpty.setText("暂时没有历史搜索记录哦～");
    }

    private void search(String keyword) {
        // Empty keyword: hide the clear button and results panel and show history; no request is
        // made and mKeyWord keeps its previous value.
        if (keyword.isEmpty()) {
            clearBtn.setVisibility(View.GONE);
            mLl_historyView.setVisibility(View.VISIBLE);
            mLl_searchView.setVisibility(View.GONE);
            return;
        }
        mLl_historyView.setVisibility(View.GONE);
        mLl_searchView.setVisibility(View.VISIBLE);
        clearBtn.setVisibility(View.VISIBLE);
        mLv_search.setEmptyView(mSearchEmptyView);
        mTv_searchEmpty.setText(R.string.tip_is_loading);
        mKeyWord = keyword;
        InputtipsQuery inputquery = new InputtipsQuery(keyword, mCity);
        inputquery.setCityLimit(true);//是否限制城市
        Inputtips inputTips = new Inputtips(this, inputquery);
        final String requestKeyWord = keyword;
        inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tipList, int rCode) {
                if (requestKeyWord.equals(mKeyWord)) {
                    GaodeMapSearchActivity.this.onGetInputtips(tipList, rCode);
                }
            }
        });
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_cancel:
                finish();
                break;
            case R.id.iv_search_clear:
                // Clearing the text fires onTextChanged, which calls search with an empty keyword
                // and already restores the history panel; the next line repeats the hide.
                mEt_search.setText("");
                clearBtn.setVisibility(View.GONE);
                break;
            case R.id.history_footer:
                // Clears history both in the cache and in the visible adapter, each with its own
                // new empty list.
                MapSearchHistoryListData listData = new MapSearchHistoryListData();
                listData.setList(new ArrayList<Tip>());
                UtilOffline.setCacheHistoryListData(listData);
                mHistoryAdapter.setList(new ArrayList<Tip>());
                mHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any code other than 1000 is shown the same way as an empty list, so the user sees the
        // no-results text.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {//解析result获取提示列表
            showSearchView(tipList);
        } else {
            showSearchView(new ArrayList<Tip>());
        }
    }

    private void showSearchView(List<Tip> tipList) {
        // The search adapter is created lazily on the first reply and reused after that, with the
        // keyword and list swapped in before the refresh.
        if (mSearchAdapter == null) {
            mSearchAdapter = new GaodeMapSearchAdapter(this, tipList, mLocationMap, false, this);
            mSearchAdapter.setKeyWord(mKeyWord);
            mLv_search.setAdapter(mSearchAdapter);
        } else {
            mSearchAdapter.setKeyWord(mKeyWord);
            mSearchAdapter.setList(tipList);
            mSearchAdapter.notifyDataSetChanged();
        }
        // Seen only through the empty view, that is, when the list just shown has no items.
        mTv_searchEmpty.setText("没有搜索结果～");
        mTv_searchEmptyTip.setVisibility(View.VISIBLE );
    }

    @Override //item点击回调
    public void onItemClick(GaodeMapSearchAdapter parent, View view, int position) {
        Tip data = null;
        // Which adapter supplies the item depends on which panel is showing; only picks from the
        // results list are remembered for history.
        if (mLl_historyView.getVisibility() == View.VISIBLE) {
            data = (Tip) mHistoryAdapter.getItem(position);
        } else {
            data = (Tip) mSearchAdapter.getItem(position);
            mHistoryArr.add(data);
        }
        String address = data.getName();
        // The tip's name, not its location, becomes the keyword of a full POI search in mCity.
        doPoiSearch(address);
    }

    private void doPoiSearch(String keyWord) {
        // The loading dialog opened here is dismissed first thing in onPoiSearched, on every path.
        UtilDialog.showDialogLoading(this);
        currentPage = 0;
        query = new PoiSearch.Query(keyWord, "", mCity);
        query.setPageSize(10);
        query.setPageNum(currentPage);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        UtilDialog.dismissLoadingDialog(this);
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply whose query is not the current one is ignored without a toast; the
                // dialog was already dismissed above.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    ArrayList<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息

                    // Results take priority over suggested cities: history is saved, and the
                    // caller gets this first page in the "poiItems" extra before the screen
                    // closes.
                    if (poiItems != null && poiItems.size() > 0) {
                        doCacheHistoryData();

                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("poiItems", poiItems);
                        setResult(Activity.RESULT_OK, intent);
                        Util.hideSoftKeyBoard(this);
                        finish();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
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

    private void showSuggestCity(List<SuggestionCity> cities) {
        // Builds one line per city after the header; with two cities the toast has three lines.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName();
            infomation += "\n";
        }
        UtilDialog.showNormalToast(infomation);
    }

    private void doCacheHistoryData() {
        MapSearchHistoryListData listData = UtilOffline.getCacheHistoryListData();
        if (listData != null) {
            ArrayList<Tip> list = listData.getList();
            // Only the last entry of mHistoryArr goes to the front of the cached list; nothing is
            // written when the cache is absent or no result was picked on this screen.
            if (mHistoryArr.size() > 0) {
                list.add(0, mHistoryArr.get(mHistoryArr.size() - 1));
                listData.setList(list);
                UtilOffline.setCacheHistoryListData(listData);
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
