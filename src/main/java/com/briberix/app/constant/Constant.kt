/*
 * Holds the app's shared string keys and configuration values in one object, so every reference
 * uses the same text.
 */
package com.briberix.app.constant

/**
 * Each const val is inlined into callers at compile time, so changing a value means rebuilding
 * those callers.
 */
object Constant {
    const val LOGIN_KEY = "login"
    const val USERNAME_KEY = "username"
    const val TOKEN_KEY = "token"
    const val HAS_NETWORK_KEY = "has_network"
    const val NAV = "nav"
    const val AUTO_PAUSE = "auto_pause"
    const val RECORD_TIME = "record_time"
    const val MESSAGE = "message"
    const val PHONE = "phone_number"
    const val VOICE = "voice"
    const val SCREEN_ON = "screen_on"
    const val IS_RECORDING = "is_recording"
    const val USER_INFO = "user_info"
    const val LOGIN_TOKEN = "login_token"
    const val COMPANY_ID = "company_id"
    const val NEED_GUIDE = "need_guide"
    const val IS_FIRST = "is_first"
    const val IS_ACTIVITY = "is_activity"
    const val RECEIVER_ACTION = "location_in_background"

    /**
     * Ends with a slash, as a base URL.
     */
    const val BASE_URL_Test = "https://api-test.example/"

    const val BUGLY_ID = "YOUR_BUGLY_APP_ID"
    const val BUCKET = "http://storage.example/"
    const val WX_APP_ID = "YOUR_WX_APP_ID"
    const val WX_SMALL_ID = "YOUR_WX_MINI_PROGRAM_ID"

    const val RECEIVER_NAME = "receiver_name"
    const val RECEIVER_PHONE = "receiver_phone"
    const val RECEIVER_ADDRESS = "receiver_address"
}
