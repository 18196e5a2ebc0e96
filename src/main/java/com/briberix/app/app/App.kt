/*
 * Application subclass that stores itself for static access when created. It records the device IP
 * in a params map, runs ObjectBox.init and Bugly.init, and creates and registers the WeChat API
 * object. Push registration runs only when the message setting is on; a successful registration
 * puts its token into the same params map that getParam reads. A lifecycle callback counts started
 * activities.
 */
package com.briberix.app.app

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.briberix.app.CustomApplication
import com.briberix.app.constant.Constant
import com.briberix.app.mvp.model.ObjectBox
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.Preference
import com.tencent.android.tpush.XGIOperateCallback
import com.tencent.android.tpush.XGPushManager
import com.tencent.bugly.Bugly
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Kotlin 端的 Application。清单里登记的是本类（.app.App），它继承 Java 端的 CustomApplication，
 * 所以 App.instance / App.getInstance() 与 CustomApplication.getInstance() 是同一个对象。
 * 七牛上传用 CustomApplication 的 uploadManager（getUploadManager()）。
 */
class App : CustomApplication() {

    companion object {
        private var sApp: App? = null
        private var sApi: IWXAPI? = null

        /**
         * instance, getInstance() and context throw a NullPointerException if used before onCreate
         * has set sApp.
         */
        @get:JvmName("instance")
        val instance: App
            get() = sApp!!

        fun getInstance(): App = sApp!!

        val context: Context
            get() = sApp!!.applicationContext

        /** 微信 OpenSDK（分享、小程序） */
        @get:JvmName("api")
        val api: IWXAPI?
            get() = sApi

        /**
         * This stays null until onCreate has created and registered the API object.
         */
        fun getApi(): IWXAPI? = sApi

        /** 处于 started 状态的 Activity 数，0 = 应用在后台 */
        var activityAount = 0
            /**
             * Only onCreate's reset and the lifecycle callback change the count.
             */
            private set
    }

    private val params = HashMap<String, Any?>()

    /** 消息推送开关（MessageSettingFragment） */
    private val message: Boolean by Preference("message", true)

    override fun onCreate() {
        super.onCreate()
        // sApp is set first, so anything started later in onCreate can already use App.instance.
        sApp = this
        activityAount = 0
        // The IP is taken once at startup and never refreshed here.
        params["ip"] = CommonUtil.getIpAddress()
        ObjectBox.init(this)
        Bugly.init(applicationContext, Constant.BUGLY_ID, false)
        sApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true).apply { registerApp(Constant.WX_APP_ID) }
        // The setting is read only at startup, so turning it on later needs an explicit initXgPush
        // call.
        if (message) {
            initXgPush()
        }
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                activityAount++
            }

            override fun onActivityStopped(activity: Activity) {
                activityAount--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * 信鸽推送注册
     */
    fun initXgPush() {
        XGPushManager.registerPush(this, object : XGIOperateCallback {
            override fun onSuccess(data: Any?, flag: Int) {
                // Whatever the success callback delivers is stored as "token"; getParam("token")
                // is null until this runs.
                params["token"] = data
            }

            // A failed registration leaves "token" unset.
            override fun onFail(data: Any?, errCode: Int, msg: String?) {
            }
        })
    }

    /**
     * 应用运行时参数，"ip" = 本机 IP
     */
    fun getParam(key: String): Any? = params[key]
}
