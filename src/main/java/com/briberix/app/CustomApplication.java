/*
 * Holds the login session in the default SharedPreferences and sets up two app-wide services: the
 * image loader and a lazily created upload manager, both of which rewrite network addresses
 * through HttpClient.url. It also tracks whether a screen is in the foreground. onCreate must run
 * first, because it sets the static instance and the preferences fields that every session method
 * uses. Session writes go directly to the editor, while reads go through PreferencesUtility over
 * the same keys. logout removes those keys and resets the in-memory pricing fields, then
 * broadcasts "out_login" and restarts the login screen in a fresh task.
 */
package com.briberix.app;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.io.InputStream;

import com.briberix.app.activities.LoginNewActivity;
import com.briberix.app.http.HttpClient;
import com.briberix.app.util.PreferencesUtility;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * Java 端的 Application：登录会话、七牛上传、前后台状态，以及库的初始化。
 *
 * 会话保存在默认 SharedPreferences（与 util.PreferencesUtility 同一个文件、同样的键）：
 * "my_account"(long，用户 id 或企业管理员 id，0 = 未登录)、"cid_key"(String，签名 key)、
 * "company"(boolean)、"isAdmin"(boolean)、"departid"(long)、"otheraccount"(boolean)。
 * PreferencesUtility 的 setter 是异步写的，所以这里直接用 editor.apply() 写：
 * apply 立即更新内存中的值，写完马上就能读到。
 * isDefault / unitprice 只在内存里（首页每次加载时重新设置）。
 *
 * 不是 final：Kotlin 的 app.App 继承本类，子类的 onCreate 必须调用 super.onCreate()（这里设置实例）。
 */
public class CustomApplication extends Application {

    private static final String KEY_ACCOUNT = "my_account";
    private static final String KEY_CID = "cid_key";
    private static final String KEY_COMPANY = "company";
    private static final String KEY_ADMIN = "isAdmin";
    private static final String KEY_DEPARTID = "departid";
    private static final String KEY_OTHER_ACCOUNT = "otheraccount";

    /**
     * 七牛默认上传域名；经 HttpClient.url 改写后指向 api.server。
     */
    private static final String UPLOAD_HOST = "upload.qiniup.com";

    /**
     * Assigned only in onCreate, so getInstance() returns null until the application has been
     * created.
     */
    private static CustomApplication sInstance;

    /**
     * 默认计价的单价（首页 getPersonHomePage 的 defaultprice.unitprice）。
     */
    public float unitprice;
    private boolean isDefault;

    /**
     * Flipped by BaseActivity's onResume and onPause, which both run on the main thread.
     */
    private boolean activityVisible;
    /**
     * Built on the first getUploadManager call and reused for every later upload.
     */
    private UploadManager uploadManager;
    private PreferencesUtility preferencesUtility;
    private SharedPreferences preferences;

    public static CustomApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers below are created, so anything they trigger that calls
        // getInstance() already sees this object.
        sInstance = this;
        // This is the same default file that PreferencesUtility reads, so values written through
        // this editor show up in its getters.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesUtility = PreferencesUtility.getInstance(this);
        initImageLoader();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }

    /**
     * Universal-Image-Loader（查看大图等界面直接用 ImageLoader.getInstance()）。
     */
    protected void initImageLoader() {
        // ImageLoader is a process-wide singleton, and this check makes repeated calls harmless
        // instead of re-initialising it.
        if (!ImageLoader.getInstance().isInited()) {
            // 网络图片和其他请求一样发往 api.server 所指的地址（HttpClient.url）
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .imageDownloader(new BaseImageDownloader(this) {
                        @Override
                        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                            // Only network URIs reach this method, so local file and content URIs
                            // are passed through without being rewritten.
                            return super.getStreamFromNetwork(HttpClient.url(imageUri), extra);
                        }
                    }).build());
        }
    }

    // ---------------- 会话 ----------------

    /**
     * 保存登录的 id（个人为 userId，企业为 adminId），读取用 getAccountId()。
     */
    public void saveUserId(long userId) {
        preferences.edit().putLong(KEY_ACCOUNT, userId).apply();
    }

    public long getAccountId() {
        return preferencesUtility.getAccount();
    }

    /**
     * 保存登录时服务器给的签名 key（BaseRequest.cid 用它）。
     */
    public void saveCidKey(String cidKey) {
        preferences.edit().putString(KEY_CID, cidKey).apply();
    }

    public String getCidKey() {
        return preferencesUtility.getCidKey();
    }

    public boolean isCompany() {
        return preferencesUtility.isCompany();
    }

    public void setCompany(boolean company) {
        preferences.edit().putBoolean(KEY_COMPANY, company).apply();
    }

    public boolean isAdmin() {
        return preferencesUtility.isAdmin();
    }

    public void setAdmin(boolean admin) {
        preferences.edit().putBoolean(KEY_ADMIN, admin).apply();
    }

    public long getDepartid() {
        return preferencesUtility.getDepartid();
    }

    public void setDepartid(long departid) {
        preferences.edit().putLong(KEY_DEPARTID, departid).apply();
    }

    /**
     * 该手机号在另一端（个人/企业）也有账号，侧栏显示切换按钮。
     */
    public boolean isOtherAccount() {
        return preferencesUtility.isOtherAccount();
    }

    public void setOtherAccount(boolean otherAccount) {
        preferences.edit().putBoolean(KEY_OTHER_ACCOUNT, otherAccount).apply();
    }

    /**
     * 企业是否使用默认计价（单价见 unitprice）。
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * 退出登录：清除会话，广播 "out_login"（已打开的界面收到后关闭），在新任务中打开登录页。
     * 记住的手机号（PreferencesUtility 的 phone / personal_phone / ent_phone）保留，登录页用来预填。
     */
    public void logout() {
        // Only the six session keys are removed, and other entries in the file stay. apply() runs
        // before the broadcast, so receivers already read an empty session.
        preferences.edit()
                .remove(KEY_ACCOUNT)
                .remove(KEY_CID)
                .remove(KEY_COMPANY)
                .remove(KEY_ADMIN)
                .remove(KEY_DEPARTID)
                .remove(KEY_OTHER_ACCOUNT)
                .apply();
        isDefault = false;
        unitprice = 0;

        // Screens that registered BaseActivity's registerReceiver field for this action finish
        // themselves when it arrives.
        sendBroadcast(new Intent("out_login"));

        Intent intent = new Intent(this, LoginNewActivity.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK then
        // drops every screen left in that task, so back cannot return to logged-in pages.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    // ---------------- 七牛上传 ----------------

    /**
     * 上传主机固定为 UPLOAD_HOST，经 HttpClient.url 改写（设置了 api.server 时上传到后端）。
     */
    public synchronized UploadManager getUploadManager() {
        // Synchronized on the application, so two concurrent first calls still build only one
        // UploadManager.
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .zone(new ServerZone(UPLOAD_HOST))
                    .build();
            uploadManager = new UploadManager(config);
        }
        return uploadManager;
    }

    /**
     * 固定一个上传主机的 Zone；不向七牛查询区域。
     */
    static class ServerZone extends Zone {
        private final String host;

        ServerZone(String host) {
            this.host = host;
        }

        @Override
        public String upHost(String token, boolean useHttps, String frozenDomain) {
            return HttpClient.url((useHttps ? "https://" : "http://") + host);
        }

        @Override
        public void frozenDomain(String upHostUrl) {
            // 只有一个主机，无需冻结
        }

        /**
         * Calls onSuccess at once, on the caller's thread, so the uploader continues without
         * waiting for a region lookup.
         */
        @Override
        public void preQuery(String token, QueryHandler complete) {
            complete.onSuccess();
        }

        @Override
        public boolean preQuery(String token) {
            // Returning true tells the uploader the zone is ready, which again skips any query.
            return true;
        }
    }

    // ---------------- 前后台 ----------------

    public void activityResumed() {
        activityVisible = true;
    }

    /**
     * When one screen replaces another, the old screen's onPause runs before the new screen's
     * onResume, so the flag ends up true while any screen is shown.
     */
    public void activityPaused() {
        activityVisible = false;
    }

    /**
     * 是否有界面在前台（最近一次 onResume 之后没有 onPause）。
     */
    public boolean isActivityVisible() {
        return activityVisible;
    }
}
