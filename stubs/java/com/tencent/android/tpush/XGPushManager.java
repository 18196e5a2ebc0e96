/* Stand-in for the Tencent XG push SDK (not served by any registry; push needs Tencent's servers): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Push registration without a push service: it records what it was asked in the shared
 * preferences file "xg_push_standin" (service_enabled, register_count, token). Registering hands
 * out a device token made on this device the first time and kept afterwards.
 */
public class XGPushManager {

    private XGPushManager() {
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /** Registers this device; the callback gets the device token on the main thread. */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        String token = prefs.getString(XGPushConfig.KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + Long.toHexString(System.currentTimeMillis());
        }
        prefs.edit()
                .putString(XGPushConfig.KEY_TOKEN, token)
                .putBoolean(XGPushConfig.KEY_SERVICE_ENABLED, true)
                .putInt(XGPushConfig.KEY_REGISTER_COUNT, prefs.getInt(XGPushConfig.KEY_REGISTER_COUNT, 0) + 1)
                .apply();
        if (callback != null) {
            final String answer = token;
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(answer, 0));
        }
    }

    /** Turns the push service of this app on or off. */
    public static void enableService(Context context, boolean enable) {
        XGPushConfig.prefs(context).edit().putBoolean(XGPushConfig.KEY_SERVICE_ENABLED, enable).apply();
    }
}
