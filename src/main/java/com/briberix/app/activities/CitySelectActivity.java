/*
 * Picks the city in which the map picker searches places. Shows the common cities first, then all
 * cities in pinyin order; the search box filters by name or pinyin initials (e.g. "nb" or "宁波").
 * Tapping a city returns it with RESULT_OK as "picked_city" (the full name, e.g. "宁波市"); back
 * returns nothing.
 */
package com.briberix.app.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.briberix.app.R;
import com.briberix.app.http.base.BaseResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CitySelectActivity extends BaseActivity {

    /**
     * Key of the returned city name. Callers read it in onActivityResult when the result code is
     * RESULT_OK.
     */
    public static final String EXTRA_PICKED_CITY = "picked_city";

    /**
     * Every hot city is also in CITIES. So with an empty search it appears twice, once in the hot
     * block and once under its letter, but only once when a keyword is typed, because filter skips
     * the hot rows.
     */
    private static final String[] HOT_CITIES = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "宁波市"};

    private static final String[] CITIES = {
            "北京市", "天津市", "上海市", "重庆市",
            "石家庄市", "唐山市", "保定市", "太原市", "呼和浩特市", "包头市",
            "沈阳市", "大连市", "长春市", "吉林市", "哈尔滨市",
            "南京市", "无锡市", "徐州市", "常州市", "苏州市", "南通市", "扬州市",
            "杭州市", "宁波市", "温州市", "嘉兴市", "湖州市", "绍兴市", "金华市", "衢州市", "舟山市", "台州市", "丽水市",
            "合肥市", "芜湖市", "福州市", "厦门市", "泉州市", "南昌市", "赣州市",
            "济南市", "青岛市", "烟台市", "潍坊市", "郑州市", "洛阳市",
            "武汉市", "宜昌市", "长沙市", "株洲市", "广州市", "深圳市", "珠海市", "佛山市", "东莞市", "中山市",
            "南宁市", "桂林市", "海口市", "三亚市", "成都市", "绵阳市", "贵阳市", "昆明市", "拉萨市",
            "西安市", "兰州市", "西宁市", "银川市", "乌鲁木齐市", "香港", "澳门", "台北市"};

    /** Display label -> city name, in display order. */
    private final Map<String, String> mAllRows = new LinkedHashMap<>();
    /** Pinyin initials of each city, e.g. "nbs" for 宁波市. */
    private final Map<String, String> mInitials = new LinkedHashMap<>();
    /**
     * Kept in step with the adapter's rows: list position n maps to mShownCities.get(n), which is
     * how a tap finds its city.
     */
    private final List<String> mShownCities = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE, true);
        setTitle("选择城市");
        ((TextView) findViewById(R.id.title)).setText("选择城市");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        List<String> sorted = new ArrayList<>(Arrays.asList(CITIES));
        // Initials are computed once per city here and reused by the sort and by every search.
        for (String city : sorted) {
            mInitials.put(city, initials(city));
        }
        // Orders cities by their initials string, so for example "bjs" for 北京市 comes before "nbs"
        // for 宁波市. Cities with equal initials keep their CITIES order, because Collections.sort is
        // stable.
        Collections.sort(sorted, (l, r) -> mInitials.get(l).compareTo(mInitials.get(r)));

        ListView listView = findViewById(R.id.lv_city);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        // Uses position to look up the parallel list, not the label. A label such as "热门  北京市" is
        // not the name to return.
        listView.setOnItemClickListener((parent, view, position, id) -> pick(mShownCities.get(position)));

        for (String city : HOT_CITIES) {
            // The "热门  " prefix keeps hot rows distinct from the lettered row of the same city.
            // The LinkedHashMap's insertion order is the display order.
            mAllRows.put("热门  " + city, city);
        }
        for (String city : sorted) {
            // The section letter is the first initial, upper-cased, giving for example "N  宁波市".
            // If the pinyin lookup failed, it is the first character of the Chinese name instead.
            String letter = mInitials.get(city).substring(0, 1).toUpperCase(Locale.ROOT);
            mAllRows.put(letter + "  " + city, city);
        }

        EditText search = findViewById(R.id.et_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        // Fills the list once before any typing, because the watcher only fires on edits.
        filter("");
    }

    private void filter(String keyword) {
        mShownCities.clear();
        List<String> labels = new ArrayList<>();
        // Only the initials test uses the lower-cased keyword, while the name test uses it as
        // typed. So "NB" and "nb" both match 宁波市 through its initials "nbs".
        String k = keyword.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, String> row : mAllRows.entrySet()) {
            String city = row.getValue();
            if (k.isEmpty()) {
                labels.add(row.getKey());
                mShownCities.add(city);
            } else if (!row.getKey().startsWith("热门") && (city.contains(keyword) || mInitials.get(city).startsWith(k))) {
                labels.add(city);
                mShownCities.add(city);
            }
        }
        mAdapter.clear();
        mAdapter.addAll(labels);
        mAdapter.notifyDataSetChanged();
        // The empty hint can appear only for a non-empty keyword, because an empty keyword shows
        // every row.
        findViewById(R.id.tv_empty).setVisibility(labels.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static String initials(String city) {
        try {
            // getShortPinyin gives one letter per character. On PinyinException the city name
            // itself is returned, so sorting and name matching still work for that city.
            return PinyinHelper.getShortPinyin(city).toLowerCase(Locale.ROOT);
        } catch (PinyinException e) {
            return city;
        }
    }

    private void pick(String city) {
        Intent data = new Intent();
        data.putExtra(EXTRA_PICKED_CITY, city);
        // This is the only place RESULT_OK is set. Leaving through back or the title bar button
        // finishes without a result, so the caller receives RESULT_CANCELED.
        setResult(RESULT_OK, data);
        finish();
    }

    /** This screen sends no requests. */
    @Override
    public void onResponseSuccess(BaseResponse response, String tag, int resultCode) {
    }
}
