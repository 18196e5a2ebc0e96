/* Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry):
 * only what this app and its push service use. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Base of the app's push service (the class given to {@link PushManager#initialize}). The real
 * service keeps the connection to the push servers; this one has no server to talk to, so it
 * only logs that it was started and keeps running until stopped.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("PushService", "push service started (no push server in this build)");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
