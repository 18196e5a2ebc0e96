/* Stand-in for the Tencent XG push SDK (not served by any registry; push needs Tencent's servers): only the members this app calls. */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/** Push settings kept on the device. */
public class XGPushConfig {

    static final String PREFS = "xg_push_standin";
    static final String KEY_TOKEN = "token";
    static final String KEY_SERVICE_ENABLED = "service_enabled";
    static final String KEY_REGISTER_COUNT = "register_count";

    private XGPushConfig() {
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The device token handed out at registration, or null while this device never registered. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, null);
    }
}
