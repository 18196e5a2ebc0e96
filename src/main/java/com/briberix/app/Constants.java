package com.briberix.app;

import android.graphics.Color;

/**
 * 地图定位蓝点的颜色（与 HomeFragment2 中的值相同）。
 */
public class Constants {

    /**
     * 定位精度圆的边框颜色
     */
    public static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * 定位精度圆的填充颜色
     */
    public static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
}
