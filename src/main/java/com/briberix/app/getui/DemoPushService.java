package com.briberix.app.getui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.briberix.app.util.DebugFlag;

/**
 * 个推自定义推送服务（SplashActivity 交给 PushManager.initialize）。
 * 推送连接由个推 SDK 维护，这里只是一个常驻的空服务。
 */
public class DemoPushService extends Service {

    private static final String TAG = "DemoPushService";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugFlag.logService(TAG, "onStartCommand");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
