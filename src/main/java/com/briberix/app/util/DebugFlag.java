/*
 * Gates Logcat output behind a mutable master switch, LOG_VISIBLE, and a fixed flag per category,
 * prefixing each tag with "CFLog->". Exceptions are logged at error level and everything else at
 * info level.
 */
package com.briberix.app.util;

import android.util.Log;

public class DebugFlag {

    /**
     * It is public and non-final so it can silence every category at runtime, while the category
     * flags below are compile-time constants.
     */
    public static boolean LOG_VISIBLE = true;

    private static final String LOG_TAG_PREFIX = "CFLog->";

    private static final boolean FLAG_SERVICE = false;
    private static final boolean FLAG_DB = true;
    private static final boolean FLAG_NET = true;
    private static final boolean FLAG_UI = true;
    private static final boolean FLAG_EXCEPTION = true;
    private static final boolean FLAG_INFO = true;

    public static void logService(String tag, String msg) {
        // FLAG_SERVICE is final and false, so this method never logs.
        if (LOG_VISIBLE && FLAG_SERVICE) {
            Log.i(LOG_TAG_PREFIX + tag, msg);
        }
    }

    public static void logNet(String tag, String msg) {
        if (LOG_VISIBLE && FLAG_NET) {
            Log.i(LOG_TAG_PREFIX + tag, msg);
        }
    }

    public static void logUI(String tag, String msg) {
        if (LOG_VISIBLE && FLAG_UI) {
            Log.i(LOG_TAG_PREFIX + tag, msg);
        }
    }

    public static void logDB(String tag, String msg) {
        if (LOG_VISIBLE && FLAG_DB) {
            Log.i(LOG_TAG_PREFIX + tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (LOG_VISIBLE && FLAG_INFO) {
            Log.i(LOG_TAG_PREFIX + tag, msg);
        }
    }


    public static void logException(String tag, String msg) {
        if (LOG_VISIBLE && FLAG_EXCEPTION) {
            Log.e(LOG_TAG_PREFIX + tag, msg);
        }
    }

    public static void logBugTracer(String message) {
        // This shares the info flag but writes under its own fixed tag, without the prefix.
        if (LOG_VISIBLE && FLAG_INFO) {
            Log.i("TLKing_Tracer", message);
        }
    }



}
