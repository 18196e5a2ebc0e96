/* Part of the AMap stand-in (not an AMap class): draws the map plainly - a light background with a tile grid that
 * moves with the camera, areas, circles and lines, markers (their icons, or red dots), the location layer (accuracy
 * circle + icon or blue dot), the zoom buttons when enabled, and a caption with the camera target and zoom. */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.location.Location;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class MapPainter {
    private MapPainter() {
    }

    static void paint(AMap map, Canvas canvas, int w, int h) {
        Context context = map.view().getContext();
        float d = map.density();
        CameraPosition cam = map.getCameraPosition();
        float tile = map.tileSize();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Background and a grid of tile edges, so panning and zooming show.
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
        paint.setStrokeWidth(Math.max(1f, d));
        double size = Projection.worldSize(cam.zoom, tile);
        double cx = Projection.worldX(cam.target.longitude, size);
        double cy = Projection.worldY(cam.target.latitude, size);
        canvas.save();
        canvas.rotate(-cam.bearing, w / 2f, h / 2f);
        float reach = (float) Math.hypot(w, h);
        double startX = Math.floor((cx - reach) / tile) * tile;
        for (double x = startX; x <= cx + reach; x += tile) {
            float sx = (float) (w / 2.0 + x - cx);
            canvas.drawLine(sx, h / 2f - reach, sx, h / 2f + reach, paint);
        }
        double startY = Math.floor((cy - reach) / tile) * tile;
        for (double y = startY; y <= cy + reach; y += tile) {
            float sy = (float) (h / 2.0 + y - cy);
            canvas.drawLine(w / 2f - reach, sy, w / 2f + reach, sy, paint);
        }
        canvas.restore();

        // Areas, circles and lines by z-index, then markers by z-index.
        List<Object> shapes = new ArrayList<>();
        for (Object o : map.overlays()) {
            if (!(o instanceof Marker)) shapes.add(o);
        }
        Collections.sort(shapes, new Comparator<Object>() {
            @Override
            public int compare(Object a, Object b) {
                return Float.compare(zOf(a), zOf(b));
            }
        });
        for (Object o : shapes) {
            if (o instanceof Polygon) drawPolygon(canvas, paint, cam, w, h, tile, (Polygon) o);
            else if (o instanceof Circle) drawCircle(canvas, paint, cam, w, h, tile, (Circle) o);
            else if (o instanceof Polyline) drawPolyline(canvas, paint, context, cam, w, h, tile, (Polyline) o);
        }
        for (Marker m : markersInDrawOrder(map.overlays())) {
            if (m.isVisible()) drawMarker(canvas, paint, map, context, w, h, m);
        }

        // The location layer.
        Location loc = map.myLocationForDrawing();
        MyLocationStyle style = map.styleForDrawing();
        if (loc != null && style.isMyLocationShowing()) {
            PointF p = Projection.toScreen(cam, w, h, tile, new LatLng(loc.getLatitude(), loc.getLongitude()));
            float r = (float) (loc.getAccuracy() / Projection.metresPerPixel(loc.getLatitude(), cam.zoom, tile));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.getRadiusFillColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.getStrokeWidth());
            paint.setColor(style.getStrokeColor());
            canvas.drawCircle(p.x, p.y, r, paint);
            BitmapDescriptor icon = style.getMyLocationIcon();
            Bitmap b = icon == null ? null : icon.getBitmap(context);
            if (b != null) {
                canvas.drawBitmap(b, p.x - b.getWidth() / 2f, p.y - b.getHeight() / 2f, null);
            } else {
                drawDot(canvas, paint, p.x, p.y, 7 * d, Color.rgb(0x1E, 0x88, 0xE5));
            }
        }

        // Zoom buttons.
        if (map.getUiSettings().isZoomControlsEnabled()) {
            drawButton(canvas, paint, map.zoomInRect(w, h), "+", d);
            drawButton(canvas, paint, map.zoomOutRect(w, h), "-", d);
        }

        // Caption.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0x55, 0x55, 0x55));
        paint.setTextSize(10 * d);
        canvas.drawText(String.format(Locale.ROOT, "AMap stand-in  %.5f,%.5f  z%.1f",
                cam.target.latitude, cam.target.longitude, cam.zoom), 6 * d, h - 6 * d, paint);
    }

    static List<Marker> markersInDrawOrder(List<Object> overlays) {
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        Collections.sort(markers, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return markers;
    }

    private static float zOf(Object o) {
        if (o instanceof Polyline) return ((Polyline) o).getZIndex();
        if (o instanceof Polygon) return ((Polygon) o).getZIndex();
        if (o instanceof Circle) return ((Circle) o).getZIndex();
        return 0f;
    }

    private static void drawPolyline(Canvas canvas, Paint paint, Context context, CameraPosition cam, int w, int h,
                                     float tile, Polyline line) {
        List<LatLng> pts = line.getPoints();
        if (!line.isVisible() || pts == null || pts.size() < 2) return;
        Path path = new Path();
        boolean first = true;
        for (LatLng ll : pts) {
            if (ll == null) continue;
            PointF p = Projection.toScreen(cam, w, h, tile, ll);
            if (first) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
            first = false;
        }
        int color = line.getColor();
        BitmapDescriptor texture = line.getCustomTexture();
        Bitmap tb = texture == null ? null : texture.getBitmap(context);
        if (tb != null && tb.getWidth() > 0 && tb.getHeight() > 0) {
            // A texture line is drawn in the texture's middle colour.
            int c = tb.getPixel(tb.getWidth() / 2, tb.getHeight() / 2);
            if (Color.alpha(c) > 0) color = c;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(line.getWidth());
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    private static void drawPolygon(Canvas canvas, Paint paint, CameraPosition cam, int w, int h, float tile,
                                    Polygon polygon) {
        List<LatLng> pts = polygon.getPoints();
        if (!polygon.isVisible() || pts == null || pts.size() < 3) return;
        Path path = new Path();
        boolean first = true;
        for (LatLng ll : pts) {
            if (ll == null) continue;
            PointF p = Projection.toScreen(cam, w, h, tile, ll);
            if (first) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
            first = false;
        }
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polygon.getStrokeWidth());
        paint.setColor(polygon.getStrokeColor());
        canvas.drawPath(path, paint);
    }

    private static void drawCircle(Canvas canvas, Paint paint, CameraPosition cam, int w, int h, float tile,
                                   Circle circle) {
        if (!circle.isVisible() || circle.getCenter() == null) return;
        PointF p = Projection.toScreen(cam, w, h, tile, circle.getCenter());
        float r = (float) (circle.getRadius() / Projection.metresPerPixel(circle.getCenter().latitude, cam.zoom, tile));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.getFillColor());
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circle.getStrokeWidth());
        paint.setColor(circle.getStrokeColor());
        canvas.drawCircle(p.x, p.y, r, paint);
    }

    private static void drawMarker(Canvas canvas, Paint paint, AMap map, Context context, int w, int h, Marker m) {
        PointF p = map.markerScreenPoint(m, w, h);
        if (p == null) return;
        BitmapDescriptor icon = m.getIcon();
        Bitmap b = icon == null ? null : icon.getBitmap(context);
        if (b == null) {
            // A marker with no usable icon appears in AMap as the default pin image; here it is a
            // red dot centred on the point, and its anchor and rotation are ignored.
            drawDot(canvas, paint, p.x, p.y, 6 * map.density(), Color.rgb(0xE5, 0x39, 0x35));
            return;
        }
        canvas.save();
        canvas.rotate(-m.getRotateAngle(), p.x, p.y);
        canvas.drawBitmap(b, p.x - m.getAnchorU() * b.getWidth(), p.y - m.getAnchorV() * b.getHeight(), null);
        canvas.restore();
    }

    private static void drawDot(Canvas canvas, Paint paint, float x, float y, float r, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, r + r / 3f, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, r, paint);
    }

    private static void drawButton(Canvas canvas, Paint paint, RectF r, String label, float d) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, d));
        paint.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
        canvas.drawRect(r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(20 * d);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, r.centerX(), r.centerY() + 7 * d, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}
