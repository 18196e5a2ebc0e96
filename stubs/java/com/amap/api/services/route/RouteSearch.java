/* Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services.route), driving routes only (the only kind
 * the app plans). No road network here: the route is the straight legs start -> each waypoint -> end, each leg a
 * DriveStep carrying its two points, with its great-circle length (AMapUtils.calculateLineDistance) and a duration
 * at an assumed average speed of 40 km/h. The result (one path) reaches OnRouteSearchListener.onDriveRouteSearched
 * on the main thread with code 1000; a query without start or end gets CODE_AMAP_CLIENT_INVALID_PARAMETER. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteSearch {
    public static final int DrivingDefault = 0;
    /** Assumed average driving speed, metres per second (40 km/h). */
    public static final double ASSUMED_SPEED_MPS = 40.0 / 3.6;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the AMap SDK, no request is sent, so a search never fails for network, key or quota
     * reasons. Any query with both a start and an end gets code 1000.
     */
    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        final OnRouteSearchListener l = listener;
        // The waypoints are read now: callers may reuse their list for the next query.
        final List<LatLonPoint> ways = query == null || query.getPassedByPoints() == null
                ? new ArrayList<LatLonPoint>() : new ArrayList<>(query.getPassedByPoints());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (l == null) return;
                if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                        || query.getFromAndTo().getTo() == null) {
                    l.onDriveRouteSearched(null, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
                    return;
                }
                l.onDriveRouteSearched(plan(query, ways), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /**
     * Mode, avoid polygons and avoid road are kept on the query but never read here, unlike the
     * AMap SDK, which routes by strategy and around avoided areas and roads. Null waypoints are
     * dropped, so start, null, end gives a single leg.
     */
    static DriveRouteResult plan(DriveRouteQuery query, List<LatLonPoint> ways) {
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.getFromAndTo().getFrom());
        for (LatLonPoint w : ways) {
            if (w != null) stops.add(w);
        }
        stops.add(query.getFromAndTo().getTo());
        List<DriveStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            double d = AMapUtils.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            total += d;
            steps.add(new DriveStep("沿直线行驶" + Math.round(d) + "米", "", (float) d,
                    (float) (d / ASSUMED_SPEED_MPS), Arrays.asList(a.copy(), b.copy())));
        }
        // The path's whole duration is rounded to seconds. For example, 10000 m at 11.11 m/s gives
        // 900 s.
        DrivePath path = new DrivePath((float) total, Math.round(total / ASSUMED_SPEED_MPS), steps);
        List<DrivePath> paths = new ArrayList<>();
        paths.add(path);
        DriveRouteResult result = new DriveRouteResult(query, paths);
        result.setStartPos(query.getFromAndTo().getFrom().copy());
        result.setTargetPos(query.getFromAndTo().getTo().copy());
        return result;
    }
}
