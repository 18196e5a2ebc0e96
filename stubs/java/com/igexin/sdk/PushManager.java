/* Stand-in for the GeTui push SDK (com.igexin.sdk, not served by any registry):
 * only the members this app calls. */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Entry point of the push SDK. There is no push server here, so it records what it is asked:
 * {@link #initialize} makes (once per install) and stores this install's client id and starts the
 * app's push service; {@link #registerPushIntentService} remembers the app's intent service, which
 * is then told the client id through {@link GTIntentService#onReceiveClientId}. A transmission the push cloud
 * delivers to this install's client id (here: what the back-end stand-in sent, handed in by the test driver) goes
 * through {@link #onTransmission} to that intent service, as the real SDK's connection does.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final String PREFS = "com.igexin.sdk.push";
    private static final String KEY_CLIENT_ID = "client_id";

    private static final PushManager INSTANCE = new PushManager();

    private Context mAppContext;
    private Class<?> mPushServiceClass;
    private Class<?> mIntentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts push for this install with {@code userPushService} as its service. */
    public synchronized void initialize(Context context, Class userPushService) {
        mAppContext = context.getApplicationContext();
        mPushServiceClass = userPushService;
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        Log.i(TAG, "initialize: service=" + (userPushService == null ? null : userPushService.getName())
                + " clientid=" + clientId);
        if (userPushService != null) {
            mAppContext.startService(new Intent(mAppContext, userPushService));
        }
        deliverClientId();
    }

    /** Names the service that receives the client id and pushed messages. */
    public synchronized void registerPushIntentService(Context context, Class userIntentService) {
        mAppContext = context.getApplicationContext();
        mIntentServiceClass = userIntentService;
        Log.i(TAG, "registerPushIntentService: "
                + (userIntentService == null ? null : userIntentService.getName()));
        deliverClientId();
    }

    /** This install's client id, or null while push has never been initialized. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CLIENT_ID, null);
    }

    /** The push connection received a transmission for this install: starts the app's intent service with it. */
    public synchronized void onTransmission(String taskId, String messageId, byte[] payload) {
        if (mAppContext == null || mIntentServiceClass == null) {
            Log.i(TAG, "transmission dropped: push not initialized");
            return;
        }
        Intent intent = new Intent(mAppContext, mIntentServiceClass);
        intent.setAction(GTIntentService.ACTION_RECEIVE_MESSAGE_DATA);
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        mAppContext.startService(intent);
    }

    private void deliverClientId() {
        if (mAppContext == null || mIntentServiceClass == null || mPushServiceClass == null) {
            return;
        }
        String clientId = getClientid(mAppContext);
        if (clientId == null) {
            return;
        }
        Intent intent = new Intent(mAppContext, mIntentServiceClass);
        intent.setAction(GTIntentService.ACTION_RECEIVE_CLIENT_ID);
        intent.putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        mAppContext.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
