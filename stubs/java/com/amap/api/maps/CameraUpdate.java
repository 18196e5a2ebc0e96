/* Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps): a camera change made by CameraUpdateFactory. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    enum Kind { POSITION, LATLNG, LATLNG_ZOOM, ZOOM_TO, ZOOM_BY, BOUNDS }

    private final Kind kind;
    private final CameraPosition position;
    private final LatLng latLng;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(Kind kind, CameraPosition position, LatLng latLng, float zoom, LatLngBounds bounds, int padding) {
        this.kind = kind;
        this.position = position;
        this.latLng = latLng;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    /** The camera after this update, for a map view of w x h pixels. */
    CameraPosition apply(CameraPosition cur, int w, int h, float tile) {
        switch (kind) {
            case POSITION:
                if (position == null) return cur;
                return new CameraPosition(position.target == null ? cur.target : position.target,
                        clampZoom(position.zoom), position.tilt, position.bearing);
            case LATLNG:
                return new CameraPosition(latLng == null ? cur.target : latLng, cur.zoom, cur.tilt, cur.bearing);
            case LATLNG_ZOOM:
                return new CameraPosition(latLng == null ? cur.target : latLng, clampZoom(zoom), cur.tilt, cur.bearing);
            case ZOOM_TO:
                return new CameraPosition(cur.target, clampZoom(zoom), cur.tilt, cur.bearing);
            case ZOOM_BY:
                return new CameraPosition(cur.target, clampZoom(cur.zoom + zoom), cur.tilt, cur.bearing);
            case BOUNDS:
            default:
                return fit(cur, w, h, tile);
        }
    }

    private CameraPosition fit(CameraPosition cur, int w, int h, float tile) {
        if (bounds == null) return cur;
        double x1 = Projection.worldX(bounds.southwest.longitude, tile);
        double x2 = Projection.worldX(bounds.northeast.longitude, tile);
        double y1 = Projection.worldY(bounds.northeast.latitude, tile);
        double y2 = Projection.worldY(bounds.southwest.latitude, tile);
        double cx = (x1 + x2) / 2;
        double cy = (y1 + y2) / 2;
        LatLng center = new LatLng(Projection.latOf(cy, tile), Projection.lonOf(cx, tile));
        double spanX = Math.abs(x2 - x1);
        double spanY = Math.abs(y2 - y1);
        // Padding larger than the view leaves at least a quarter of it for the box.
        double availW = Math.max(w - 2.0 * padding, w / 4.0);
        double availH = Math.max(h - 2.0 * padding, h / 4.0);
        float z;
        if (spanX <= 0 && spanY <= 0) {
            z = MAX_ZOOM;
        } else {
            double scale = Math.min(spanX > 0 ? availW / spanX : Double.MAX_VALUE,
                    spanY > 0 ? availH / spanY : Double.MAX_VALUE);
            z = (float) (Math.log(scale) / Math.log(2));
        }
        return new CameraPosition(center, clampZoom(z), 0f, 0f);
    }
}
