/* Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder). Reverse geocoding names a point
 * by the nearest place of the stand-in's sample place list (com.amap.api.services.core.Places); further than 50 km
 * from every listed place the address is empty (""). The result reaches the listener on the main thread with code
 * 1000 (AMapException.CODE_AMAP_SUCCESS); a query without a point gets CODE_AMAP_CLIENT_INVALID_PARAMETER. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener l = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (query == null || query.getPoint() == null) {
                    l.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                l.onRegeocodeSearched(new RegeocodeResult(query, addressOf(query.getPoint())),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    static RegeocodeAddress addressOf(LatLonPoint point) {
        RegeocodeAddress a = new RegeocodeAddress();
        Places.Place p = Places.nearest(point.getLatitude(), point.getLongitude());
        if (p != null) {
            a.setProvince(p.province);
            a.setCity(p.city);
            a.setCityCode(p.cityCode);
            a.setDistrict(p.district);
            a.setAdCode(p.adCode);
            a.setTownship(p.township);
            a.setStreet(p.address);
            a.setBuilding(p.name);
            a.setFormatAddress(p.formatAddress());
        }
        return a;
    }
}
