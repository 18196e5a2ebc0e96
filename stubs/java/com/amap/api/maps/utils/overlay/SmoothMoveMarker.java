/* Stand-in for the AMap 3D map SDK's SmoothMoveMarker (com.amap.api.maps.utils.overlay): a marker that slides
 * along a list of points over a total duration (seconds), turned along its way. The slide runs on the main thread
 * in frames of 40 ms; a duration of 0 (or a single point) puts the marker on the last point at once. */
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private static final long FRAME_MS = 40;

    private final AMap map;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BitmapDescriptor descriptor;
    private final List<LatLng> points = new ArrayList<>();
    private long totalDurationMs = 10_000;
    private Marker marker;
    private long startedAt;
    private boolean moving;
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public SmoothMoveMarker(AMap map) {
        this.map = map;
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        this.descriptor = descriptor;
        if (marker != null) marker.setIcon(descriptor);
    }

    /** The path; the marker (made on the first call) is put on its first point. */
    public void setPoints(List<LatLng> points) {
        this.points.clear();
        if (points != null) {
            for (LatLng p : points) {
                if (p != null) this.points.add(p);
            }
        }
        if (this.points.isEmpty()) return;
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(this.points.get(0)).icon(descriptor)
                    .anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(this.points.get(0));
        }
        if (this.points.size() > 1) marker.setRotateAngle(angle(this.points.get(0), this.points.get(1)));
    }

    /** Duration of the whole slide, in seconds. */
    public void setTotalDuration(int seconds) {
        this.totalDurationMs = Math.max(0, seconds) * 1000L;
    }

    public void startSmoothMove() {
        if (marker == null || points.isEmpty()) return;
        handler.removeCallbacks(frame);
        moving = true;
        startedAt = SystemClock.uptimeMillis();
        step();
    }

    public void stopMove() {
        moving = false;
        handler.removeCallbacks(frame);
    }

    public Marker getMarker() {
        return marker;
    }

    public LatLng getPosition() {
        return marker == null ? null : marker.getPosition();
    }

    public void setVisible(boolean visible) {
        if (marker != null) marker.setVisible(visible);
    }

    public void removeMarker() {
        stopMove();
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public void destroy() {
        removeMarker();
        points.clear();
    }

    private void step() {
        if (!moving || marker == null) return;
        long elapsed = SystemClock.uptimeMillis() - startedAt;
        if (totalDurationMs <= 0 || points.size() < 2 || elapsed >= totalDurationMs) {
            LatLng last = points.get(points.size() - 1);
            marker.setPosition(last);
            if (points.size() >= 2) {
                marker.setRotateAngle(angle(points.get(points.size() - 2), last));
            }
            moving = false;
            return;
        }
        // Position by travelled distance along the path.
        double total = 0;
        double[] legs = new double[points.size() - 1];
        for (int i = 0; i < legs.length; i++) {
            legs[i] = AMapUtils.calculateLineDistance(points.get(i), points.get(i + 1));
            total += legs[i];
        }
        double wanted = total * elapsed / (double) totalDurationMs;
        int i = 0;
        while (i < legs.length - 1 && wanted > legs[i]) {
            wanted -= legs[i];
            i++;
        }
        LatLng a = points.get(i);
        LatLng b = points.get(i + 1);
        double f = legs[i] <= 0 ? 1 : Math.min(1, wanted / legs[i]);
        marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * f,
                a.longitude + (b.longitude - a.longitude) * f));
        marker.setRotateAngle(angle(a, b));
        handler.postDelayed(frame, FRAME_MS);
    }

    /** Counter-clockwise angle from north, as Marker.setRotateAngle takes it. */
    private static float angle(LatLng from, LatLng to) {
        double dLon = Math.toRadians(to.longitude - from.longitude);
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        double bearing = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        return (float) ((360 - bearing) % 360);
    }
}
