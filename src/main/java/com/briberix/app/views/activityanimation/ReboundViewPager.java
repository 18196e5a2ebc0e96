package com.briberix.app.views.activityanimation;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that gives way a little when dragged past its first or last page and springs back on
 * release, so the user feels the end of the list.
 */
public class ReboundViewPager extends ViewPager {

    private static final float RESISTANCE = 0.35f;
    private float mLastX;
    private boolean mRebounding;

    public ReboundViewPager(Context context) {
        super(context);
    }

    public ReboundViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getAdapter() == null || getAdapter().getCount() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - mLastX;
                mLastX = ev.getX();
                boolean atFirst = getCurrentItem() == 0;
                boolean atLast = getCurrentItem() == getAdapter().getCount() - 1;
                float translation = getTranslationX();
                if ((atFirst && (dx > 0 || translation > 0)) || (atLast && (dx < 0 || translation < 0))) {
                    // past an end: move the pager itself, damped, instead of paging
                    float next = translation + dx * RESISTANCE;
                    if ((atFirst && !atLast && next < 0) || (atLast && !atFirst && next > 0)) {
                        next = 0;
                    }
                    setTranslationX(next);
                    mRebounding = next != 0;
                    if (mRebounding) {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mRebounding || getTranslationX() != 0) {
                    mRebounding = false;
                    animate().translationX(0).setDuration(250).start();
                }
                break;
            default:
                break;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mLastX = ev.getX();
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
