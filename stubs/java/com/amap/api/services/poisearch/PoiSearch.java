/* Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch). It searches the stand-in's sample
 * place list (com.amap.api.services.core.Places): places whose name or street address contains the keyword
 * (ignoring case) in the query's city (any city when none is given), paged by page size and number (0 and 1 both
 * mean the first page). When the city has none but other cities do, the result has no POIs and names those
 * cities as suggestions. The result reaches the listener on the main thread with code 1000. */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Query)) return false;
            Query q = (Query) o;
            return eq(queryString, q.queryString) && eq(category, q.category) && eq(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            int h = queryString == null ? 0 : queryString.hashCode();
            h = 31 * h + (category == null ? 0 : category.hashCode());
            h = 31 * h + (city == null ? 0 : city.hashCode());
            return 31 * (31 * h + pageSize) + pageNum;
        }

        private static boolean eq(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final OnPoiSearchListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (q == null) {
                    l.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                // The AMap SDK sends the search to AMap's online service, but this stub runs it
                // against its fixed place list within this main-thread task.
                l.onPoiSearched(search(q), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    static PoiResult search(Query q) {
        List<Places.Place> inCity = new ArrayList<>();
        Map<String, List<Places.Place>> otherCities = new LinkedHashMap<>();
        // The query's category is never read here, so every place whose name or address matches
        // the keyword counts; the AMap SDK also narrows the search by that POI category.
        for (Places.Place p : Places.search(q.getQueryString())) {
            if (Places.inCity(p, q.getCity())) {
                inCity.add(p);
            } else {
                List<Places.Place> list = otherCities.get(p.city);
                if (list == null) {
                    list = new ArrayList<>();
                    otherCities.put(p.city, list);
                }
                list.add(p);
            }
        }
        int size = Math.max(1, q.getPageSize());
        int page = Math.max(1, q.getPageNum()) - 1;
        ArrayList<PoiItem> items = new ArrayList<>();
        for (int i = page * size; i < inCity.size() && i < (page + 1) * size; i++) {
            items.add(itemOf(inCity.get(i)));
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (inCity.isEmpty()) {
            for (Map.Entry<String, List<Places.Place>> e : otherCities.entrySet()) {
                Places.Place first = e.getValue().get(0);
                suggestions.add(new SuggestionCity(e.getKey(), first.cityCode,
                        first.adCode.substring(0, 4) + "00", e.getValue().size()));
            }
        }
        int pageCount = (inCity.size() + size - 1) / size;
        return new PoiResult(q, items, suggestions, pageCount);
    }

    private static PoiItem itemOf(Places.Place p) {
        PoiItem item = new PoiItem(p.id, p.point(), p.name, p.address);
        item.setProvinceName(p.province);
        item.setCityName(p.city);
        item.setCityCode(p.cityCode);
        item.setAdName(p.district);
        item.setAdCode(p.adCode);
        return item;
    }
}
