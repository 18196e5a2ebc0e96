/* Stand-in for the barlibrary ImmersionBar library (old com.gyf.barlibrary API, not served by any registry):
 * only the members this app calls. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Makes the status bar of one activity transparent with the content drawn below it, and chooses
 * dark or light status bar icons. The settings are collected by the chained calls and applied to
 * the window by {@link #init()}.
 */
public class ImmersionBar {

    private Activity mActivity;
    private boolean mDarkFont;
    /** How much black is mixed into the status bar when dark icons are asked for but not available. */
    private float mDarkFontAlpha;
    /** Null until fitsSystemWindows is called: the layout's own setting is then left alone. */
    private Boolean mFitsSystemWindows;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null");
        }
        return new ImmersionBar(activity);
    }

    /** Dark status bar icons (true) or light ones (false). */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * Dark status bar icons (true) or light ones (false). Where the system cannot draw dark icons
     * (below API 23), the status bar is darkened by {@code statusAlpha} (0..1) instead, so that
     * light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mDarkFontAlpha = Math.max(0f, Math.min(1f, statusAlpha));
        return this;
    }

    /** When true, the activity's content view is laid out below the status bar. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** Applies the collected settings to the activity's window. */
    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        int color = Color.TRANSPARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mDarkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (mDarkFont) {
            color = Color.argb(Math.round(255 * mDarkFontAlpha), 0, 0, 0);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);

        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        if (mFitsSystemWindows != null && content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(mFitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    /** Releases the activity; the window keeps the look that {@link #init()} gave it. */
    public void destroy() {
        mActivity = null;
    }
}
