/* Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location). It reports the simulated device
 * position (DevicePosition: system properties amap.lat / amap.lon, default a point in Ningbo) to its listener on the
 * main thread: once right after startLocation(), then every option interval until stopLocation() (only once when
 * the option asks for a single fix). Every fix has errorCode 0. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastKnown;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option == null ? new AMapLocationClientOption() : option.clone();
    }

    /** Starts locating; when already started, a fresh fix is taken at once. */
    public void startLocation() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastKnown;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (!started) return;
        AMapLocation fix = DevicePosition.current();
        lastKnown = fix;
        if (option.isOnceLocation() || option.isOnceLocationLatest()) {
            started = false;
        } else {
            handler.postDelayed(tick, option.getInterval());
        }
        AMapLocationListener l = listener;
        if (l != null) l.onLocationChanged(fix);
    }
}
