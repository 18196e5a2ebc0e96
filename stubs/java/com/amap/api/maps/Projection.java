/* Stand-in for the AMap 3D map SDK's Projection (com.amap.api.maps): converts between screen pixels of the map view
 * and coordinates, with a plain Web-Mercator projection around the camera target (rotated by the camera bearing;
 * tilt is not drawn). */
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.PointF;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double EARTH_CIRCUMFERENCE = 2 * Math.PI * 6378137.0;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        PointF p = toScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), map.tileSize(), latLng);
        return new Point(Math.round(p.x), Math.round(p.y));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromScreen(map.getCameraPosition(), map.viewWidth(), map.viewHeight(), map.tileSize(),
                point.x, point.y);
    }

    // ---- plain Web-Mercator arithmetic shared by the map stand-in ----

    static double worldSize(float zoom, float tile) {
        return tile * Math.pow(2, zoom);
    }

    static double worldX(double lon, double size) {
        return (lon + 180.0) / 360.0 * size;
    }

    static double worldY(double lat, double size) {
        double s = Math.sin(Math.toRadians(lat));
        s = Math.max(-0.9999, Math.min(0.9999, s));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    static double lonOf(double x, double size) {
        return x / size * 360.0 - 180.0;
    }

    static double latOf(double y, double size) {
        double n = Math.PI * (1 - 2 * y / size);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /** Metres covered by one screen pixel at the given latitude and zoom. */
    static double metresPerPixel(double lat, float zoom, float tile) {
        return EARTH_CIRCUMFERENCE * Math.cos(Math.toRadians(lat)) / worldSize(zoom, tile);
    }

    static PointF toScreen(CameraPosition cam, int w, int h, float tile, LatLng ll) {
        double size = worldSize(cam.zoom, tile);
        double dx = worldX(ll.longitude, size) - worldX(cam.target.longitude, size);
        double dy = worldY(ll.latitude, size) - worldY(cam.target.latitude, size);
        // The shorter way round the date line.
        if (dx > size / 2) dx -= size;
        if (dx < -size / 2) dx += size;
        double b = Math.toRadians(cam.bearing);
        double rx = dx * Math.cos(b) + dy * Math.sin(b);
        double ry = -dx * Math.sin(b) + dy * Math.cos(b);
        return new PointF((float) (w / 2.0 + rx), (float) (h / 2.0 + ry));
    }

    static LatLng fromScreen(CameraPosition cam, int w, int h, float tile, float px, float py) {
        double size = worldSize(cam.zoom, tile);
        double rx = px - w / 2.0;
        double ry = py - h / 2.0;
        double b = Math.toRadians(cam.bearing);
        double dx = rx * Math.cos(b) - ry * Math.sin(b);
        double dy = rx * Math.sin(b) + ry * Math.cos(b);
        double x = worldX(cam.target.longitude, size) + dx;
        double y = worldY(cam.target.latitude, size) + dy;
        y = Math.max(0, Math.min(size, y));
        return new LatLng(latOf(y, size), lonOf(x, size));
    }
}
