/*
 * Static helpers for the profile strings of the personal and company sides and an add-car draft,
 * all kept in the private "cf_config" preferences; a read returns "" when its key was never
 * written. The id and key setters do not use this store. They hand off to CustomApplication's
 * session methods, so those values live in the default preference file instead.
 */
package com.briberix.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 界面用的用户资料（头像、姓名）和添加车辆的草稿，存在 SharedPreferences "cf_config" 中。
 * 写用 apply()，内存中的值立即可读。
 */
public class CFConfig {

    private static final String PREFS_NAME = "cf_config";

    private static final String KEY_USER_HEAD_IMG_URL = "user_head_img_url";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_ENT_HEAD_IMG_URL = "ent_head_img_url";
    private static final String KEY_ENT_USER_NAME = "ent_user_name";
    private static final String KEY_PERSONAL_ADD_CAR_INFO = "personal_add_car_info";

    /**
     * Every accessor goes through the application context, so any Context passed in, including an
     * Activity, resolves to the same app-wide "cf_config" file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background. A null value removes the key, which is
        // standard SharedPreferences.Editor behaviour, so a later read returns "".
        prefs(context).edit().putString(key, value).apply();
    }

    private static String getString(Context context, String key) {
        // A missing key comes back as "" rather than null, so callers should test for emptiness.
        return prefs(context).getString(key, "");
    }

    // 个人
    public static void setUserHeadImgUrl(Context context, String url) {
        putString(context, KEY_USER_HEAD_IMG_URL, url);
    }

    public static String getUserHeadImgUrl(Context context) {
        return getString(context, KEY_USER_HEAD_IMG_URL);
    }

    public static void setUserName(Context context, String name) {
        putString(context, KEY_USER_NAME, name);
    }

    public static String getUserName(Context context) {
        return getString(context, KEY_USER_NAME);
    }

    // 企业
    public static void setEntHeadImgUrl(Context context, String url) {
        putString(context, KEY_ENT_HEAD_IMG_URL, url);
    }

    public static String getEntHeadImgUrl(Context context) {
        return getString(context, KEY_ENT_HEAD_IMG_URL);
    }

    public static void setEntUserName(Context context, String name) {
        putString(context, KEY_ENT_USER_NAME, name);
    }

    public static String getEntUserName(Context context) {
        return getString(context, KEY_ENT_USER_NAME);
    }

    /**
     * 登录或切换账号得到的用户 id / key：就是会话本身（CustomApplication.saveUserId / saveCidKey）。
     */
    public static void setUserId(Context context, long userId) {
        // The context argument is ignored. The id is stored under "my_account" through
        // CustomApplication, which must already have run onCreate, or getInstance() returns null.
        CustomApplication.getInstance().saveUserId(userId);
    }

    public static void setUserKey(Context context, String key) {
        CustomApplication.getInstance().saveCidKey(key);
    }

    /**
     * 添加车辆界面的草稿（JSON 字符串）。
     */
    public static void setPersonalAddCarInfoJsonString(Context context, String json) {
        putString(context, KEY_PERSONAL_ADD_CAR_INFO, json);
    }

    public static String getPersonalAddCarInfoJsonString(Context context) {
        return getString(context, KEY_PERSONAL_ADD_CAR_INFO);
    }
}
