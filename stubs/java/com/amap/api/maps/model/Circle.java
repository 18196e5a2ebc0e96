/* Stand-in for the AMap 3D map SDK's Circle (com.amap.api.maps.model): a circle of a radius in metres. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMapUtils;

public final class Circle {
    private final OverlayHost host;
    private final String id;
    private LatLng center;
    private double radius;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private boolean visible;
    private float zIndex;
    private boolean removed;

    /** Made by AMap.addCircle. */
    public Circle(OverlayHost host, String id, CircleOptions options) {
        this.host = host;
        this.id = id;
        this.center = options.getCenter();
        this.radius = options.getRadius();
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    public String getId() {
        return id;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        host.overlayChanged();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        host.overlayChanged();
    }

    public boolean contains(LatLng point) {
        return center != null && point != null && AMapUtils.calculateLineDistance(center, point) <= radius;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.overlayChanged();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }

    /** Stand-in helper: the map removed this circle (AMap.clear). */
    public void markRemoved() {
        removed = true;
    }
}
