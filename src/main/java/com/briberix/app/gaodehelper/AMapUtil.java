package com.briberix.app.gaodehelper;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers for showing AMap search results: distances and durations as text, and point
 * conversions between the search SDK (LatLonPoint) and the map SDK (LatLng).
 */
public class AMapUtil {

    private AMapUtil() {
    }

    /**
     * A route length for display: "850米" below one kilometre, "12.3公里" above (one decimal,
     * none from 100 km on).
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return Math.max(lenMeter, 0) + "米";
        }
        float km = lenMeter / 1000f;
        if (km >= 100) {
            return Math.round(km) + "公里";
        }
        return String.format(Locale.CHINA, "%.1f公里", km);
    }

    /**
     * A duration for display: "25分钟", "1小时5分钟" (at least one minute).
     */
    public static String getFriendlyTime(int second) {
        int minutes = Math.max(1, (second + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        int hours = minutes / 60;
        int rest = minutes % 60;
        return rest == 0 ? hours + "小时" : hours + "小时" + rest + "分钟";
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        ArrayList<LatLng> lineShapes = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                lineShapes.add(convertToLatLng(point));
            }
        }
        return lineShapes;
    }
}
