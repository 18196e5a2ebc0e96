/* Stand-in for the AMap 3D map SDK's Polyline (com.amap.api.maps.model): a line on the map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final OverlayHost host;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean geodesic;
    private boolean visible;
    private float zIndex;
    private BitmapDescriptor customTexture;
    private boolean removed;

    /** Made by AMap.addPolyline. */
    public Polyline(OverlayHost host, String id, PolylineOptions options) {
        this.host = host;
        this.id = id;
        this.points = new ArrayList<>(options.getPoints());
        this.width = options.getWidth();
        this.color = options.getColor();
        this.geodesic = options.isGeodesic();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.customTexture = options.getCustomTexture();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points);
        host.overlayChanged();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        host.overlayChanged();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        host.overlayChanged();
    }

    public boolean isGeodesic() {
        return geodesic;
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

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }

    /** Stand-in helper: the map removed this line (AMap.clear). */
    public void markRemoved() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
