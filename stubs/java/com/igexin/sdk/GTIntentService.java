/* Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry):
 * only what this app and its push intent service use. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Base of the app's push intent service (registered with
 * {@link PushManager#registerPushIntentService}). Each start intent carries one event, which is
 * handed to the matching callback on the main thread; the service then stops itself.
 *
 * <p>Events: {@link #ACTION_RECEIVE_CLIENT_ID} with {@link #EXTRA_CLIENT_ID} (sent by PushManager
 * once the client id exists), and {@link #ACTION_RECEIVE_MESSAGE_DATA} with {@link #EXTRA_TASK_ID},
 * {@link #EXTRA_MESSAGE_ID} and {@link #EXTRA_PAYLOAD} (byte[]) for a pushed message.
 */
public abstract class GTIntentService extends Service {

    public static final String ACTION_RECEIVE_CLIENT_ID = "com.igexin.sdk.action.RECEIVE_CLIENT_ID";
    public static final String ACTION_RECEIVE_MESSAGE_DATA = "com.igexin.sdk.action.RECEIVE_MESSAGE_DATA";
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_MESSAGE_ID = "messageid";
    public static final String EXTRA_PAYLOAD = "payload";

    /** The push client id of this install is known (or known again). */
    public abstract void onReceiveClientId(android.content.Context context, String clientid);

    /** A pass-through message arrived. */
    public abstract void onReceiveMessageData(android.content.Context context, GTTransmitMessage msg);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (ACTION_RECEIVE_CLIENT_ID.equals(action)) {
                onReceiveClientId(this, intent.getStringExtra(EXTRA_CLIENT_ID));
            } else if (ACTION_RECEIVE_MESSAGE_DATA.equals(action)) {
                onReceiveMessageData(this, new GTTransmitMessage(
                        intent.getStringExtra(EXTRA_TASK_ID),
                        intent.getStringExtra(EXTRA_MESSAGE_ID),
                        intent.getByteArrayExtra(EXTRA_PAYLOAD)));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
