/* Stand-in for the AMap 3D map SDK's MyLocationStyle (com.amap.api.maps.model): how the map shows and follows the
 * device's own position. SHOW and LOCATE take one fix (LOCATE also centres the map on it); FOLLOW (the default)
 * keeps taking fixes every interval and centres on each; FOLLOW_NO_CENTER keeps taking fixes without moving. */
package com.amap.api.maps.model;

import android.graphics.Color;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_FOLLOW_NO_CENTER = 6;

    private BitmapDescriptor myLocationIcon;
    private int myLocationType = LOCATION_TYPE_FOLLOW;
    private int strokeColor = Color.argb(180, 3, 145, 255);
    private float strokeWidth = 1f;
    private int radiusFillColor = Color.argb(40, 0, 0, 180);
    private long interval = 2000;
    private boolean showMyLocation = true;

    public MyLocationStyle() {
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    /** Time between fixes, in milliseconds, for the continuous types. */
    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
