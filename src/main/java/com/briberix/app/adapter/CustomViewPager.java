/*
 * A ViewPager whose horizontal paging can be switched off at runtime through
 * setHorizontalScrollEnable; while off it neither intercepts nor handles touches, so they stay
 * with the page's child views.
 */
package com.briberix.app.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean horizontalScrollEnable = true; //水平滑动可用
    private boolean verticalScrollEnable = true; //垂直滑动可用

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When paging is disabled, returns false so the pager consumes no touch event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return horizontalScrollEnable ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (horizontalScrollEnable) {
            if (event.getPointerCount() == 1) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Feeds down and move events to the pager's own touch handling even while only
                    // intercepting; an IllegalArgumentException thrown there is printed and
                    // swallowed.
                    try {
                        super.onTouchEvent(event);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public void setHorizontalScrollEnable(boolean horizontalScrollEnable) {
        this.horizontalScrollEnable = horizontalScrollEnable;
    }
}
