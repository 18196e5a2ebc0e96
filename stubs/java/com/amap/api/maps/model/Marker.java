/* Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model): a point on the map. A marker placed with
 * setPositionByPixels stays on that screen pixel while the map moves; its position is then the coordinate under
 * that pixel. */
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {
    private final OverlayHost host;
    private final String id;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU;
    private float anchorV;
    private boolean draggable;
    private boolean visible;
    private float zIndex;
    private float rotateAngle;
    private Object object;
    private boolean byPixels;
    private int pixelX;
    private int pixelY;
    private boolean removed;

    /** Made by AMap.addMarker. */
    public Marker(OverlayHost host, String id, MarkerOptions options) {
        this.host = host;
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.draggable = options.isDraggable();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
        this.rotateAngle = options.getRotateAngle();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        if (byPixels) {
            return host.projection().fromScreenLocation(new Point(pixelX, pixelY));
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.byPixels = false;
        this.position = position;
        host.overlayChanged();
    }

    public void setPositionByPixels(int x, int y) {
        this.byPixels = true;
        this.pixelX = x;
        this.pixelY = y;
        host.overlayChanged();
    }

    /** Stand-in helper for drawing: true when the marker is pinned to a screen pixel. */
    public boolean isPositionByPixels() {
        return byPixels;
    }

    /** Stand-in helper for drawing: the pinned screen pixel (meaningful when isPositionByPixels()). */
    public Point getPixelPosition() {
        return new Point(pixelX, pixelY);
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        host.overlayChanged();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.overlayChanged();
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.overlayChanged();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void setAnchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        host.overlayChanged();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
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

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        host.overlayChanged();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.removeOverlay(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Stand-in helper: the map removed this marker (AMap.clear). */
    public void markRemoved() {
        removed = true;
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + getPosition() + (title != null ? ", " + title : "") + "}";
    }
}
