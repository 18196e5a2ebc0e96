/*
 * Draws one driving route from a DrivePath plus optional start, end and through points, converting
 * start and end to map coordinates once. addToMap adds markers and lines through mAMap and records
 * each handle, and removeFromMap walks those records to take them off and clears them; calling
 * addToMap twice without removeFromMap draws a second copy. routePoints supplies both the
 * one-colour line and the bounds zoomToSpan animates to. The setters take effect only on the next
 * addToMap.
 */
package com.briberix.app.gaodehelper;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route of a route search on the map: a start and an end marker, markers for
 * the points passed by, the route line (the steps' lines joined from start to end) and, when
 * node icons are on, a marker at the start of each step with its instruction. addToMap draws,
 * removeFromMap takes everything it drew off the map again, zoomToSpan frames the whole route.
 */
public class DrivingRouteOverlay {

    private static final int ROUTE_COLOR = Color.parseColor("#4A90E2");
    /**
     * Cycled by step index: step 0 gets the first colour, step 1 the second, step 2 the first
     * again.
     */
    private static final int[] TRAFFIC_COLORS = {Color.parseColor("#4A90E2"), Color.parseColor("#66BB6A")};
    private static final float ROUTE_WIDTH = 18f;

    private final Context mContext;
    private final AMap mAMap;
    private final DrivePath drivePath;
    private final LatLng startPoint;
    private final LatLng endPoint;
    private final List<LatLonPoint> throughPointList;
    /**
     * Every marker and line addToMap adds is recorded here so removeFromMap can undo exactly that.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private boolean nodeIconVisible = true;
    private boolean isColorfulline = true;

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPointList) {
        mContext = context;
        mAMap = amap;
        drivePath = path;
        // A missing start or end stays null and is then skipped for markers, line ends and bounds.
        startPoint = start == null ? null : AMapUtil.convertToLatLng(start);
        endPoint = end == null ? null : AMapUtil.convertToLatLng(end);
        this.throughPointList = throughPointList;
    }

    /** Whether each step gets a marker with its instruction. */
    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    /**
     * Whether the steps are drawn in alternating colours (so the parts of the route can be told
     * apart) instead of one colour.
     */
    public void setIsColorfulline(boolean iscolorfulline) {
        isColorfulline = iscolorfulline;
    }

    public void addToMap() {
        // Without a map nothing is drawn or recorded.
        if (mAMap == null) {
            return;
        }
        if (startPoint != null) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
                    .icon(BitmapDescriptorFactory.defaultMarker())));
        }
        if (endPoint != null) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(endPoint).title("终点")
                    .icon(BitmapDescriptorFactory.defaultMarker())));
        }
        if (throughPointList != null) {
            for (LatLonPoint point : throughPointList) {
                markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))
                        .title("途经点").icon(BitmapDescriptorFactory.defaultMarker())));
            }
        }
        // Markers are placed even when there is no path.
        if (drivePath == null) {
            return;
        }
        List<DriveStep> steps = drivePath.getSteps();
        // With no steps the line still joins start and end when both exist.
        if (steps == null || steps.isEmpty()) {
            drawLine(routePoints(), ROUTE_COLOR);
            return;
        }
        if (isColorfulline) {
            // Each step's segment starts at the last point of the one before, so neighbouring
            // colours meet without a gap; the first starts at startPoint, and only the last step
            // gets endPoint appended.
            LatLng previousEnd = startPoint;
            for (int i = 0; i < steps.size(); i++) {
                List<LatLng> points = new ArrayList<>();
                if (previousEnd != null) {
                    points.add(previousEnd);
                }
                points.addAll(AMapUtil.convertArrList(steps.get(i).getPolyline()));
                if (i == steps.size() - 1 && endPoint != null) {
                    points.add(endPoint);
                }
                // A segment of fewer than two points, e.g. a one-point first step with no start,
                // is not drawn.
                drawLine(points, TRAFFIC_COLORS[i % TRAFFIC_COLORS.length]);
                // previousEnd still moves to that point, so the next segment joins it.
                if (!points.isEmpty()) {
                    previousEnd = points.get(points.size() - 1);
                }
            }
        } else {
            drawLine(routePoints(), ROUTE_COLOR);
        }
        if (nodeIconVisible) {
            // One marker at the first point of each step; steps with a null or empty line get
            // none.
            for (DriveStep step : steps) {
                List<LatLonPoint> line = step.getPolyline();
                if (line != null && !line.isEmpty()) {
                    markers.add(mAMap.addMarker(new MarkerOptions()
                            .position(AMapUtil.convertToLatLng(line.get(0)))
                            .title(step.getInstruction())
                            .snippet(step.getRoad())
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory.defaultMarker())));
                }
            }
        }
    }

    /** Start, every step's points in order, end. */
    private List<LatLng> routePoints() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                points.addAll(AMapUtil.convertArrList(step.getPolyline()));
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        return points;
    }

    private void drawLine(List<LatLng> points, int color) {
        // A polyline needs two points; fewer draws and records nothing.
        if (points.size() < 2) {
            return;
        }
        // mAMap is non-null here because addToMap, the only caller, returns early otherwise.
        polylines.add(mAMap.addPolyline(new PolylineOptions().addAll(points).width(ROUTE_WIDTH).color(color)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Lists are cleared, so a repeated call removes nothing more.
        markers.clear();
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
    }

    /** Moves the camera so the whole route is in view. */
    public void zoomToSpan() {
        if (mAMap == null) {
            return;
        }
        List<LatLng> points = routePoints();
        // Empty when there is no start, no end and no step point.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The 100 is the padding in pixels kept between the route bounds and the map's edges.
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
