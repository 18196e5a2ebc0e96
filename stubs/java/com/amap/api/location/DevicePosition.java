/* Part of the AMap stand-in (not an AMap class): the simulated device position that AMapLocationClient and the
 * map's own location layer report. It is given by the system properties amap.lat and amap.lon (read at every fix,
 * so a test may move the device); unset or unreadable, it is a fixed point in Ningbo (29.8683, 121.5440). The
 * speed (m/s) and bearing (degrees) of a moving device are amap.speed and amap.bearing (unset: standing still). The
 * address fields come from the nearest place of the sample place list (Places). */
package com.amap.api.location;

import android.os.Bundle;
import android.location.Location;

import com.amap.api.services.core.Places;

public final class DevicePosition {
    public static final double DEFAULT_LAT = 29.8683;
    public static final double DEFAULT_LON = 121.5440;
    /** Accuracy reported with every fix, in metres. */
    public static final float ACCURACY = 10f;

    private DevicePosition() {
    }

    /** A fresh fix at the configured position. */
    public static AMapLocation current() {
        double lat = read("amap.lat", DEFAULT_LAT);
        double lon = read("amap.lon", DEFAULT_LON);
        AMapLocation loc = new AMapLocation("gps");
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAccuracy(ACCURACY);
        loc.setSpeed((float) read("amap.speed", 0));
        loc.setBearing((float) read("amap.bearing", 0));
        loc.setTime(System.currentTimeMillis());
        loc.setErrorCode(AMapLocation.LOCATION_SUCCESS);
        loc.setErrorInfo("success");
        loc.setLocationType(AMapLocation.LOCATION_TYPE_GPS);
        Places.Place p = Places.nearest(lat, lon);
        if (p != null) {
            loc.setCountry("中国");
            loc.setProvince(p.province);
            loc.setCity(p.city);
            loc.setCityCode(p.cityCode);
            loc.setDistrict(p.district);
            loc.setAdCode(p.adCode);
            loc.setStreet(p.address);
            loc.setPoiName(p.name);
            loc.setAddress(p.region() + p.address + p.name);
            loc.setDescription(p.province + " " + p.city + " " + p.district + " " + p.address + " " + p.name);
        }
        return loc;
    }

    /** The same fix as the plain Location the map's location layer hands out, its address in the extras
     * ("Province", "City", "District", "Address", "desc", "AdCode", "citycode", "errorCode", "errorInfo",
     * "locationType"). */
    public static Location asMapLocation(AMapLocation fix) {
        Location l = new Location(fix.getProvider());
        l.setLatitude(fix.getLatitude());
        l.setLongitude(fix.getLongitude());
        l.setAccuracy(fix.getAccuracy());
        l.setTime(fix.getTime());
        Bundle extras = new Bundle();
        extras.putInt("errorCode", fix.getErrorCode());
        extras.putString("errorInfo", fix.getErrorInfo());
        extras.putInt("locationType", fix.getLocationType());
        extras.putString("Province", fix.getProvince());
        extras.putString("City", fix.getCity());
        extras.putString("District", fix.getDistrict());
        extras.putString("Address", fix.getAddress());
        extras.putString("desc", fix.getDescription());
        extras.putString("AdCode", fix.getAdCode());
        extras.putString("citycode", fix.getCityCode());
        l.setExtras(extras);
        return l;
    }

    private static double read(String key, double fallback) {
        String v = System.getProperty(key);
        if (v == null || v.trim().isEmpty()) return fallback;
        try {
            double d = Double.parseDouble(v.trim());
            return Double.isNaN(d) || Double.isInfinite(d) ? fallback : d;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
