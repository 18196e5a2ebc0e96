/*
 * Converts dp to whole pixels; for example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, truncated
 * to 5.
 */
package com.briberix.app.util;

import com.briberix.app.CustomApplication;

/**
 * 尺寸换算（使用 Application 的屏幕密度）。
 */
public class ScreenUtil {

    public static int dip2px(float dpValue) {
        float scale = CustomApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
