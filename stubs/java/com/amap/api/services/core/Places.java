/* Part of the AMap stand-in (not an AMap class). THE STAND-IN'S SAMPLE PLACE LIST: a few real places in Ningbo,
 * Hangzhou and Shanghai, with approximate coordinates in AMap's (GCJ-02) system. Input tips, POI search, reverse
 * geocoding and the simulated device address all work on this list and nothing else:
 *  - search = case-insensitive substring of the keyword in the name or the street address (+ city filter);
 *  - reverse geocoding = the nearest place (within MAX_REGEOCODE_METRES; further away nothing is known). */
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class Places {
    /** Beyond this distance from every listed place, reverse geocoding knows no address. */
    public static final double MAX_REGEOCODE_METRES = 50_000;

    public static final class Place {
        public final String id;
        public final String name;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String district;
        public final String adCode;
        public final String township;
        /** Street address (road and number). */
        public final String address;
        public final double lat;
        public final double lon;

        Place(String id, String name, String province, String city, String cityCode, String district,
              String adCode, String township, String address, double lat, double lon) {
            this.id = id;
            this.name = name;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.adCode = adCode;
            this.township = township;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        /** Province + city + district, e.g. "浙江省宁波市海曙区" (a municipality is not named twice). */
        public String region() {
            return (province.equals(city) ? province : province + city) + district;
        }

        /** The full written address: region + township + street address + place name. */
        public String formatAddress() {
            return region() + township + address + name;
        }

        public LatLonPoint point() {
            return new LatLonPoint(lat, lon);
        }
    }

    private static final String ZJ = "浙江省";
    private static final String NB = "宁波市";
    private static final String HZ = "杭州市";
    private static final String SH = "上海市";

    private static final List<Place> ALL = Collections.unmodifiableList(Arrays.asList(
            // Ningbo
            new Place("SP0001", "月湖公园", ZJ, NB, "0574", "海曙区", "330203", "", "偃月街", 29.8672, 121.5431),
            new Place("SP0002", "天一广场", ZJ, NB, "0574", "海曙区", "330203", "江厦街道", "中山东路188号", 29.8697, 121.5564),
            new Place("SP0003", "鼓楼", ZJ, NB, "0574", "海曙区", "330203", "鼓楼街道", "公园路", 29.8736, 121.5470),
            new Place("SP0004", "宁波站", ZJ, NB, "0574", "海曙区", "330203", "", "南站东路", 29.8628, 121.5462),
            new Place("SP0005", "老外滩", ZJ, NB, "0574", "江北区", "330205", "", "中马路", 29.8792, 121.5603),
            new Place("SP0006", "宁波栎社国际机场", ZJ, NB, "0574", "海曙区", "330203", "", "机场路", 29.8267, 121.4619),
            new Place("SP0007", "宁波博物馆", ZJ, NB, "0574", "鄞州区", "330212", "", "首南中路1000号", 29.8062, 121.5467),
            new Place("SP0008", "宁波大学", ZJ, NB, "0574", "江北区", "330205", "", "风华路818号", 29.9080, 121.6340),
            new Place("SP0009", "东钱湖", ZJ, NB, "0574", "鄞州区", "330212", "", "东钱湖镇", 29.7620, 121.6420),
            new Place("SP0010", "宁波市人民政府", ZJ, NB, "0574", "鄞州区", "330212", "", "宁穿路2001号", 29.8603, 121.6240),
            // Hangzhou
            new Place("SP0011", "西湖", ZJ, HZ, "0571", "西湖区", "330106", "", "龙井路1号", 30.2430, 120.1500),
            new Place("SP0012", "杭州东站", ZJ, HZ, "0571", "上城区", "330102", "", "天城路1号", 30.2910, 120.2128),
            new Place("SP0013", "灵隐寺", ZJ, HZ, "0571", "西湖区", "330106", "", "法云弄1号", 30.2408, 120.1010),
            new Place("SP0014", "杭州萧山国际机场", ZJ, HZ, "0571", "萧山区", "330109", "", "空港大道", 30.2353, 120.4345),
            // Shanghai
            new Place("SP0015", "外滩", SH, SH, "021", "黄浦区", "310101", "", "中山东一路", 31.2397, 121.4905),
            new Place("SP0016", "东方明珠", SH, SH, "021", "浦东新区", "310115", "", "世纪大道1号", 31.2397, 121.4998),
            new Place("SP0017", "上海虹桥站", SH, SH, "021", "闵行区", "310112", "", "申贵路1500号", 31.1947, 121.3204),
            new Place("SP0018", "人民广场", SH, SH, "021", "黄浦区", "310101", "", "人民大道", 31.2315, 121.4753)
    ));

    private Places() {
    }

    public static List<Place> all() {
        return ALL;
    }

    /** The nearest listed place within MAX_REGEOCODE_METRES, or null. */
    public static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDist = Double.MAX_VALUE;
        for (Place p : ALL) {
            double d = AMapUtils.distance(lat, lon, p.lat, p.lon);
            if (d < bestDist) {
                bestDist = d;
                best = p;
            }
        }
        return bestDist <= MAX_REGEOCODE_METRES ? best : null;
    }

    /** Whether the place is in the named city: a city name with or without "市", or its city code. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = stripCity(city.trim());
        return stripCity(p.city).equals(c) || p.cityCode.equals(c);
    }

    /** Places whose name or street address contains the keyword (ignoring case), in list order. */
    public static List<Place> search(String keyword) {
        List<Place> out = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return out;
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        for (Place p : ALL) {
            if (p.name.toLowerCase(Locale.ROOT).contains(k) || p.address.toLowerCase(Locale.ROOT).contains(k)) {
                out.add(p);
            }
        }
        return out;
    }

    private static String stripCity(String s) {
        return s.endsWith("市") ? s.substring(0, s.length() - 1) : s;
    }
}
