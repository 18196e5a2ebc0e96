/*
 * The drawn picture goes through three matrices: mBaseMatrix fits the picture into the view,
 * mSuppMatrix holds the user's zoom and pan, and applyMatrix multiplies them into mDrawMatrix,
 * nudging mSuppMatrix so the picture stays on screen. Pinch and double tap both go through zoomBy,
 * drags translate mSuppMatrix directly, and a new picture or a new size recomputes the base.
 * getInfo and animateFrom work as a pair: the thumbnail's getInfo result, handed to the viewer,
 * sets the starting scale and offset that animateFrom then animates away.
 */
package com.briberix.app.views.activityanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for photos. As a thumbnail it reports where it shows its picture (getInfo), so a
 * full-screen viewer can grow the picture out of it (animateFrom). With touchEnable(true) the
 * picture can be zoomed with two fingers or a double tap (1x to 4x) and moved while zoomed; a
 * single tap still counts as a click.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;
    private static final long ANIMATION_DURATION = 300;

    private final Matrix mBaseMatrix = new Matrix();
    /**
     * The scale here is relative to the fitted picture, so 1 means the whole picture fits.
     */
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private final RectF mTempRect = new RectF();
    private boolean mTouchEnabled;
    /**
     * Restored by touchEnable(false); null if touch was never enabled.
     */
    private ScaleType mScaleTypeBeforeTouch;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x the picture fits and is not moved.
                if (getCurrentScale() > 1f) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getCurrentScale();
                // Toggles between two zooms: from 1x it zooms to 2.5x around the tap, and anything
                // above 1.01x goes back to 1x; for example, at 3x the factor is 1/3.
                float target = scale > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only once the double-tap wait has passed, so a double tap does not also
                // count as a click.
                return performClick();
            }
        });
    }

    /**
     * Turns zooming and moving by touch on or off. Off restores the scale type the view had and
     * shows the whole picture again.
     */
    public void touchEnable(boolean enable) {
        if (enable == mTouchEnabled) {
            return;
        }
        mTouchEnabled = enable;
        // Both turning touch on and turning it off start from no user zoom.
        mSuppMatrix.reset();
        if (enable) {
            mScaleTypeBeforeTouch = getScaleType();
            super.setScaleType(ScaleType.MATRIX);
            updateBaseMatrix();
        } else if (mScaleTypeBeforeTouch != null) {
            super.setScaleType(mScaleTypeBeforeTouch);
        }
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    /**
     * Where this view and its picture are on screen right now.
     */
    public ImageInfo getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF widget = new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        RectF image = new RectF(widget);
        RectF local = getImageRectInView();
        if (local != null) {
            image.set(local);
            image.offset(location[0], location[1]);
        }
        // When there is no picture, the image rectangle equals the view's rectangle.
        return new ImageInfo(widget, image, getScaleType().name());
    }

    /**
     * Grows the picture out of the rectangle described by info (a thumbnail's getInfo) to where
     * this view shows it. Does nothing for a null info.
     */
    public void animateFrom(final ImageInfo info) {
        if (info == null) {
            return;
        }
        // Before layout there is no target size, so the call is retried once after the next pass,
        // and dropped if the view is still empty then.
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (getWidth() > 0 && getHeight() > 0) {
                        animateFrom(info);
                    }
                }
            });
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF to = getImageRectInView();
        if (to == null || to.width() <= 0 || to.height() <= 0) {
            to = new RectF(0, 0, getWidth(), getHeight());
        }
        // The thumbnail's picture rectangle is preferred, so a cropped thumbnail starts from the
        // outline of the whole picture rather than that of the view.
        RectF from = info.mImageRect.width() > 0 ? info.mImageRect : info.mWidgetRect;
        if (from.width() <= 0 || from.height() <= 0) {
            return;
        }
        // Worked example: a 100 px square thumbnail picture at (50, 200) on screen, and a picture
        // drawn at (0, 300, 1080, 1380) in a view at (0, 0), give sx = sy ≈ 0.0926, translation x
        // = 50 and translation y = 200 − 300 × 0.0926 ≈ 172. With the pivot at the view's corner,
        // the picture's corner lands exactly on the thumbnail's.
        float sx = from.width() / to.width();
        float sy = from.height() / to.height();
        setPivotX(0);
        setPivotY(0);
        setScaleX(sx);
        setScaleY(sy);
        setTranslationX(from.left - location[0] - to.left * sx);
        setTranslationY(from.top - location[1] - to.top * sy);
        // The view's own scale and translation are animated, not the image matrix, so mSuppMatrix
        // is left untouched.
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(ANIMATION_DURATION).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // while zoomed in, a surrounding pager must not take the drag
            getParent().requestDisallowInterceptTouchEvent(getCurrentScale() > 1f);
        }
        // Returning true keeps the whole gesture coming here, even when neither detector used the
        // event.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (mTouchEnabled) {
            // A new picture starts unzoomed and fitted.
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (mTouchEnabled) {
            mSuppMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the user's zoom but refits the base to the new size.
        if (mTouchEnabled) {
            updateBaseMatrix();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getCurrentScale();
        // Clamped to 1x–4x: at 3.5x, a factor of 1.5 would give 5.25, so 4 is used and the applied
        // factor is 4 / 3.5 ≈ 1.14.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        float f = target / scale;
        mSuppMatrix.postScale(f, f, focusX, focusY);
        applyMatrix();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        // Only equal x and y scales and translations are ever put into mSuppMatrix, so its x scale
        // is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** The whole picture, centred (like FIT_CENTER). */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        mBaseMatrix.reset();
        // Without a picture that has a size, or before layout, the base stays the identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Base x user matrix, with the picture kept on screen: centred while smaller than the view. */
    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        Drawable d = getDrawable();
        if (d != null) {
            mTempRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mTempRect);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // Example: in a 1000 px wide view, a 600 px picture at left 0 moves by 200 so that it
            // is centred; a 2000 px picture at left 100 moves by −100 so no gap shows at the left
            // edge.
            if (mTempRect.width() <= viewWidth) {
                dx = (viewWidth - mTempRect.width()) / 2f - mTempRect.left;
            } else if (mTempRect.left > 0) {
                dx = -mTempRect.left;
            } else if (mTempRect.right < viewWidth) {
                dx = viewWidth - mTempRect.right;
            }
            if (mTempRect.height() <= viewHeight) {
                dy = (viewHeight - mTempRect.height()) / 2f - mTempRect.top;
            } else if (mTempRect.top > 0) {
                dy = -mTempRect.top;
            } else if (mTempRect.bottom < viewHeight) {
                dy = viewHeight - mTempRect.bottom;
            }
            if (dx != 0 || dy != 0) {
                // The correction goes into mSuppMatrix too, so the next gesture starts from the
                // corrected place.
                mSuppMatrix.postTranslate(dx, dy);
                mDrawMatrix.postTranslate(dx, dy);
            }
        }
        setImageMatrix(mDrawMatrix);
    }

    /** The drawn picture's rectangle in this view's coordinates, or null without a picture. */
    private RectF getImageRectInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(d.getBounds());
        if (rect.isEmpty()) {
            // Empty bounds fall back to the intrinsic size.
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        }
        Matrix matrix = getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(rect);
        }
        // The image matrix maps into the padded content area, so the padding is added to get view
        // coordinates.
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
