/* Stand-in for the guideview library (com.blog.www.guideview, not served by any registry):
 * the mask a Guide shows. */
package com.blog.www.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Darkens its area except a rounded hole over the target, and lays the components around it. */
class MaskView extends ViewGroup {

    private final View mTarget;
    private final int mAlpha;
    private final float mCorner;
    private final float mPadding;
    private final RectF mHole = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<int[]> mPlacements = new ArrayList<>();

    MaskView(Context context, View target, int alpha, int cornerDp, int paddingDp) {
        super(context);
        mTarget = target;
        mAlpha = alpha;
        float density = context.getResources().getDisplayMetrics().density;
        mCorner = cornerDp * density;
        mPadding = paddingDp * density;
        mDimPaint.setColor(alpha << 24);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);
    }

    void addComponent(View view, int anchor, int fit, int xOffsetDp, int yOffsetDp) {
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPlacements.add(new int[]{anchor, fit, xOffsetDp, yOffsetDp});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        updateHole();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] p = mPlacements.get(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            float x;
            float y;
            switch (p[0]) {
                case Component.ANCHOR_LEFT:
                    x = mHole.left - w;
                    y = alongVertical(p[1], h);
                    break;
                case Component.ANCHOR_RIGHT:
                    x = mHole.right;
                    y = alongVertical(p[1], h);
                    break;
                case Component.ANCHOR_TOP:
                    x = alongHorizontal(p[1], w);
                    y = mHole.top - h;
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = alongHorizontal(p[1], w);
                    y = mHole.bottom;
                    break;
                default: // over the target
                    x = mHole.centerX() - w / 2f;
                    y = mHole.centerY() - h / 2f;
                    break;
            }
            int left = Math.round(x + p[2] * density);
            int top = Math.round(y + p[3] * density);
            child.layout(left, top, left + w, top + h);
        }
    }

    private float alongVertical(int fit, int h) {
        if (fit == Component.FIT_START) {
            return mHole.top;
        } else if (fit == Component.FIT_END) {
            return mHole.bottom - h;
        }
        return mHole.centerY() - h / 2f;
    }

    private float alongHorizontal(int fit, int w) {
        if (fit == Component.FIT_START) {
            return mHole.left;
        } else if (fit == Component.FIT_END) {
            return mHole.right - w;
        }
        return mHole.centerX() - w / 2f;
    }

    /** The target's bounds in this view's coordinates, grown by the padding. */
    private void updateHole() {
        int[] self = new int[2];
        int[] target = new int[2];
        getLocationInWindow(self);
        mTarget.getLocationInWindow(target);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        mHole.set(left - mPadding, top - mPadding,
                left + mTarget.getWidth() + mPadding, top + mTarget.getHeight() + mPadding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mAlpha == 0) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mDimPaint);
        canvas.drawRoundRect(mHole, mCorner, mCorner, mClearPaint);
        canvas.restoreToCount(layer);
    }
}
