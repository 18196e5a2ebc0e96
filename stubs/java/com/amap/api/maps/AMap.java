/* Stand-in for the AMap 3D map SDK's AMap (com.amap.api.maps): the map controller of a MapView / TextureMapView.
 * It keeps the camera, the markers, lines and shapes, the listeners, the UiSettings and the location layer; the
 * view draws them plainly. Listener calls come on the main thread, like the real map's:
 *  - the map counts as loaded at the view's first layout: OnMapLoadedListener is told then (a listener set later
 *    is told at once), followed by one camera change + finish for the initial camera;
 *  - every camera move (moveCamera, animateCamera, a drag) is reported as onCameraChange and then
 *    onCameraChangeFinish when it settles (animateCamera: after its duration, 250 ms by default); camera listeners
 *    hear nothing before the map has loaded;
 *  - with setMyLocationEnabled(true) the location layer reports the simulated device position (see
 *    com.amap.api.location.DevicePosition) to OnMyLocationChangeListener as a Location whose extras hold the address
 *    ("Province", "City", "District", "Address", "desc", ...); MyLocationStyle decides whether it takes one fix or
 *    keeps following, and whether the camera centres on it. */
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DevicePosition;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    private static final long DEFAULT_ANIMATION_MS = 250;
    private static final String STATE_KEY = "com.amap.api.maps.camera";

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final Projection projection;
    private final List<Object> overlays = new ArrayList<>();
    private int nextOverlayId;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapTextZIndex;

    private OnMyLocationChangeListener myLocationChangeListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;

    // Loading and camera notification state.
    private boolean loaded;
    private boolean loadedPending;
    private boolean changePending;
    private long finishDueAt = -1;
    private CancelableCallback animationCallback;
    private boolean destroyed;
    private final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };

    // Location layer.
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private Location myLocation;
    private boolean locatePaused;
    private boolean locateSessionDone;
    private boolean firstFix;
    private final Runnable locateTick = new Runnable() {
        @Override
        public void run() {
            takeFix();
        }
    };

    // Touch state.
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    private final OverlayHost host = new OverlayHost() {
        @Override
        public Projection projection() {
            return projection;
        }

        @Override
        public void overlayChanged() {
            view.invalidate();
        }

        @Override
        public void removeOverlay(Object overlay) {
            overlays.remove(overlay);
            view.invalidate();
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.projection = new Projection(this);
        this.uiSettings = new UiSettings(new Runnable() {
            @Override
            public void run() {
                AMap.this.view.invalidate();
            }
        });
    }

    // ---------------------------------------------------------------- camera

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, DEFAULT_ANIMATION_MS, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, DEFAULT_ANIMATION_MS, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, Math.max(0, durationMs), callback);
    }

    public float getMaxZoomLevel() {
        return CameraUpdate.MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return CameraUpdate.MIN_ZOOM;
    }

    private void changeCamera(CameraUpdate update, long settleMs, CancelableCallback callback) {
        if (update == null) return;
        setCamera(update.apply(camera, viewWidth(), viewHeight(), tileSize()), settleMs, callback);
    }

    /**
     * Every camera change lands at once, so listeners hear one onCameraChange and then one
     * onCameraChangeFinish after settleMs. The SDK's animateCamera instead moves the camera step
     * by step and reports changes along the way.
     */
    private void setCamera(CameraPosition next, long settleMs, CancelableCallback callback) {
        camera = next;
        view.invalidate();
        final CancelableCallback interrupted = animationCallback;
        animationCallback = callback;
        if (interrupted != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    interrupted.onCancel();
                }
            });
        }
        changePending = true;
        finishDueAt = SystemClock.uptimeMillis() + settleMs;
        reschedule();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            loadedPending = true;
            reschedule();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Kept as set: this plain map shows no info windows, so it never calls the listener itself. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    // ---------------------------------------------------------------- overlays

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, "Marker" + (++nextOverlayId), options == null ? new MarkerOptions() : options);
        overlays.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(host, "Polyline" + (++nextOverlayId),
                options == null ? new PolylineOptions() : options);
        overlays.add(line);
        view.invalidate();
        return line;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(host, "Polygon" + (++nextOverlayId),
                options == null ? new PolygonOptions() : options);
        overlays.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(host, "Circle" + (++nextOverlayId), options == null ? new CircleOptions() : options);
        overlays.add(circle);
        view.invalidate();
        return circle;
    }

    /** Removes every marker, line and shape (the location layer stays). */
    public void clear() {
        for (Object o : overlays) {
            if (o instanceof Marker) ((Marker) o).markRemoved();
            else if (o instanceof Polyline) ((Polyline) o).markRemoved();
            else if (o instanceof Polygon) ((Polygon) o).markRemoved();
            else if (o instanceof Circle) ((Circle) o).markRemoved();
        }
        overlays.clear();
        view.invalidate();
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Every marker is returned, including those outside the visible area, unlike the SDK,
        // which gives only the markers on the current screen.
        List<Marker> out = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) out.add((Marker) o);
        }
        return out;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public int getMapTextZIndex() {
        return mapTextZIndex;
    }

    /** Draws the map (without any views laid over it) into a bitmap and hands it over on the main thread. */
    public void getMapScreenShot(final OnMapScreenShotListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                int w = viewWidth();
                int h = viewHeight();
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                MapPainter.paint(AMap.this, new Canvas(bitmap), w, h);
                listener.onMapScreenShot(bitmap);
                listener.onMapScreenShot(bitmap, 1);
            }
        });
    }

    // ---------------------------------------------------------------- location layer

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.removeCallbacks(locateTick);
        if (enabled) {
            locateSessionDone = false;
            firstFix = true;
            if (!locatePaused && !destroyed) handler.post(locateTick);
        }
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (myLocationEnabled && locateSessionDone && !isSingleFix(currentStyle().getMyLocationType())
                && !locatePaused && !destroyed) {
            locateSessionDone = false;
            handler.removeCallbacks(locateTick);
            handler.post(locateTick);
        }
        view.invalidate();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** The last fix of the location layer, or null before the first one. */
    public Location getMyLocation() {
        return myLocation;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    private MyLocationStyle currentStyle() {
        return myLocationStyle != null ? myLocationStyle : new MyLocationStyle();
    }

    private static boolean isSingleFix(int type) {
        return type == MyLocationStyle.LOCATION_TYPE_SHOW || type == MyLocationStyle.LOCATION_TYPE_LOCATE;
    }

    private void takeFix() {
        if (!myLocationEnabled || destroyed || locatePaused) return;
        MyLocationStyle style = currentStyle();
        int type = style.getMyLocationType();
        boolean single = isSingleFix(type);
        if (single && !firstFix) {
            locateSessionDone = true;
            return;
        }
        AMapLocation fix = DevicePosition.current();
        Location location = DevicePosition.asMapLocation(fix);
        myLocation = location;
        boolean centre = (type == MyLocationStyle.LOCATION_TYPE_LOCATE && firstFix)
                || (!single && type != MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        firstFix = false;
        if (centre) {
            setCamera(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing), 0, null);
        }
        if (single) {
            locateSessionDone = true;
        } else {
            handler.postDelayed(locateTick, Math.max(1000, style.getInterval()));
        }
        view.invalidate();
        OnMyLocationChangeListener l = myLocationChangeListener;
        if (l != null) l.onMyLocationChange(location);
    }

    // ---------------------------------------------------------------- view lifecycle (called by MapView)

    void restoreState(Bundle saved) {
        if (saved == null) return;
        double[] c = saved.getDoubleArray(STATE_KEY);
        if (c != null && c.length == 5) {
            camera = new CameraPosition(new LatLng(c[0], c[1]), (float) c[2], (float) c[3], (float) c[4]);
        }
    }

    void saveState(Bundle out) {
        if (out == null) return;
        out.putDoubleArray(STATE_KEY, new double[]{camera.target.latitude, camera.target.longitude,
                camera.zoom, camera.tilt, camera.bearing});
    }

    void onResume() {
        if (locatePaused) {
            locatePaused = false;
            if (myLocationEnabled && !locateSessionDone && !destroyed) {
                handler.removeCallbacks(locateTick);
                handler.post(locateTick);
            }
        }
    }

    void onPause() {
        locatePaused = true;
        handler.removeCallbacks(locateTick);
    }

    void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(dispatch);
        handler.removeCallbacks(locateTick);
        animationCallback = null;
    }

    void onViewSized(int w, int h) {
        if (!loaded && !destroyed && w > 0 && h > 0) {
            loaded = true;
            loadedPending = true;
            changePending = true;
            finishDueAt = SystemClock.uptimeMillis();
            reschedule();
        }
    }

    private void dispatch() {
        if (destroyed) return;
        if (loaded && loadedPending && mapLoadedListener != null) {
            loadedPending = false;
            mapLoadedListener.onMapLoaded();
        }
        if (changePending) {
            changePending = false;
            if (loaded && cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
        }
        if (finishDueAt >= 0 && SystemClock.uptimeMillis() >= finishDueAt) {
            finishDueAt = -1;
            if (loaded && cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            CancelableCallback callback = animationCallback;
            animationCallback = null;
            if (callback != null) callback.onFinish();
        }
        reschedule();
    }

    private void reschedule() {
        handler.removeCallbacks(dispatch);
        if (destroyed) return;
        long now = SystemClock.uptimeMillis();
        long due = -1;
        if (changePending || (loaded && loadedPending && mapLoadedListener != null)) {
            due = now;
        } else if (finishDueAt >= 0) {
            due = finishDueAt;
        }
        if (due >= 0) handler.postDelayed(dispatch, Math.max(0, due - now));
    }

    // ---------------------------------------------------------------- drawing and touch helpers

    int viewWidth() {
        if (view.getWidth() > 0) return view.getWidth();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.widthPixels);
    }

    int viewHeight() {
        if (view.getHeight() > 0) return view.getHeight();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        return Math.max(1, dm.heightPixels);
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    float tileSize() {
        return 256f * density();
    }

    MapView view() {
        return view;
    }

    List<Object> overlays() {
        return overlays;
    }

    Location myLocationForDrawing() {
        return myLocationEnabled ? myLocation : null;
    }

    MyLocationStyle styleForDrawing() {
        return currentStyle();
    }

    RectF zoomInRect(int w, int h) {
        float d = density();
        float size = 36 * d;
        float margin = 12 * d;
        return new RectF(w - margin - size, h - margin - 2 * size, w - margin, h - margin - size);
    }

    RectF zoomOutRect(int w, int h) {
        float d = density();
        float size = 36 * d;
        float margin = 12 * d;
        return new RectF(w - margin - size, h - margin - size, w - margin, h - margin);
    }

    /** The marker's on-screen box (icon, or the default dot), or null when it has no position. */
    RectF markerRect(Marker m, int w, int h) {
        PointF p = markerScreenPoint(m, w, h);
        if (p == null) return null;
        BitmapDescriptor icon = m.getIcon();
        android.graphics.Bitmap b = icon == null ? null : icon.getBitmap(view.getContext());
        if (b == null) {
            float r = 8 * density();
            return new RectF(p.x - r, p.y - r, p.x + r, p.y + r);
        }
        float left = p.x - m.getAnchorU() * b.getWidth();
        float top = p.y - m.getAnchorV() * b.getHeight();
        return new RectF(left, top, left + b.getWidth(), top + b.getHeight());
    }

    PointF markerScreenPoint(Marker m, int w, int h) {
        if (m.isPositionByPixels()) {
            Point px = m.getPixelPosition();
            return new PointF(px.x, px.y);
        }
        LatLng pos = m.getPosition();
        if (pos == null) return null;
        return Projection.toScreen(camera, w, h, tileSize(), pos);
    }

    /**
     * Only a one-finger drag and a tap are handled, so there is no pinch zoom, rotation or tilt,
     * unlike the SDK's gestures. A second finger adds nothing, and a released drag stops at once
     * with no fling.
     */
    boolean handleTouch(MotionEvent e) {
        if (destroyed) return false;
        int w = viewWidth();
        int h = viewHeight();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(e.getX() - downX, e.getY() - downY) > slop
                        && uiSettings.isScrollGesturesEnabled()) {
                    dragging = true;
                    ViewParent parent = view.getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float dx = e.getX() - lastX;
                    float dy = e.getY() - lastY;
                    LatLng target = Projection.fromScreen(camera, w, h, tileSize(), w / 2f - dx, h / 2f - dy);
                    camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
                    view.invalidate();
                    changePending = true;
                    finishDueAt = -1;
                    reschedule();
                }
                lastX = e.getX();
                lastY = e.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    finishDueAt = SystemClock.uptimeMillis();
                    reschedule();
                    return true;
                }
                return tap(e.getX(), e.getY(), w, h);
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    finishDueAt = SystemClock.uptimeMillis();
                    reschedule();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean tap(float x, float y, int w, int h) {
        if (uiSettings.isZoomControlsEnabled()) {
            if (zoomInRect(w, h).contains(x, y)) {
                animateCamera(CameraUpdateFactory.zoomIn());
                return true;
            }
            if (zoomOutRect(w, h).contains(x, y)) {
                animateCamera(CameraUpdateFactory.zoomOut());
                return true;
            }
        }
        List<Marker> markers = MapPainter.markersInDrawOrder(overlays);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible()) continue;
            RectF r = markerRect(m, w, h);
            if (r != null && r.contains(x, y)) {
                OnMarkerClickListener l = markerClickListener;
                // The listener's result is ignored and the tap ends here either way, whereas in
                // the SDK a false result lets the tap go on to the map's own handling.
                if (l != null) l.onMarkerClick(m);
                return true;
            }
        }
        view.performClick();
        return true;
    }
}
