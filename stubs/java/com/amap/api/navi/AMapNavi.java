/* Stand-in for the AMap navigation SDK's AMapNavi (com.amap.api.navi): the navigation engine. It gives no guidance;
 * it keeps what it was asked (cruise mode with its type, inner voice) for as long as the instance lives. */
package com.amap.api.navi;

import android.content.Context;

public class AMapNavi {
    private static AMapNavi instance;

    private boolean aimlessMode;
    private int aimlessModeType;
    private boolean useInnerVoice;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) instance = new AMapNavi();
        return instance;
    }

    /** Cruise ("e-dog") mode: watches for cameras and limits without a destination. */
    public void startAimlessMode(int type) {
        aimlessMode = true;
        aimlessModeType = type;
    }

    public void stopAimlessMode() {
        aimlessMode = false;
    }

    public void setUseInnerVoice(boolean use) {
        useInnerVoice = use;
    }

    public boolean isAimlessModeStarted() {
        return aimlessMode;
    }

    public int getAimlessModeType() {
        return aimlessModeType;
    }

    public boolean isUseInnerVoice() {
        return useInnerVoice;
    }

    /** Ends the engine; the next getInstance makes a fresh one. */
    public void destroy() {
        synchronized (AMapNavi.class) {
            if (instance == this) instance = null;
        }
        aimlessMode = false;
        useInnerVoice = false;
    }
}
