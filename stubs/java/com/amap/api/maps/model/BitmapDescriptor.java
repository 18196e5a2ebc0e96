/* Stand-in for the AMap 3D map SDK's BitmapDescriptor (com.amap.api.maps.model): the picture of a marker or a
 * line texture. It holds either a bitmap or a drawable resource id; a resource is decoded the first time a map
 * view (which has a Context) draws it. */
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.resourceId = 0;
        this.bitmap = bitmap;
    }

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The bitmap, or null while a resource has not been decoded yet (or for the default marker). */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in helper for the map view: the bitmap, decoding the resource with the given context if needed. */
    public Bitmap getBitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            bitmap = decode(context, resourceId);
        }
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    private static Bitmap decode(Context context, int resId) {
        try {
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), resId);
            if (b != null) return b;
            Drawable d = context.getResources().getDrawable(resId, context.getTheme());
            if (d == null) return null;
            float density = context.getResources().getDisplayMetrics().density;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : Math.round(24 * density);
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : Math.round(24 * density);
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(out));
            return out;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
