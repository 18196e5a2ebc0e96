/*
 * Foreground service that drives a high-accuracy location client and turns each successful fix
 * into a broadcast. onCreate moves the service to the foreground, registers the close receiver and
 * configures the client. onStartCommand starts the updates. The close receiver's stopSelf leads to
 * onDestroy, which releases the client and the receiver.
 */
package com.briberix.app.service

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.briberix.app.constant.Constant
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.Utils

/**
 * 行程记录时的后台定位服务（前台通知）。每次定位以广播 Constant.RECEIVER_ACTION 发出：
 * lat、lon（Double），speed（m/s）、accuracy、bearing（Float），address（String）。
 * 收到 Utils.getCloseBrodecastIntent() 的广播时停止。
 */
class LocationService : Service(), AMapLocationListener {

    companion object {
        /**
         * Id for the foreground notification; INTERVAL asks for one fix every 2000 ms.
         */
        private const val NOTI_ID = 1001
        private const val INTERVAL = 2000L
    }

    private var locationClient: AMapLocationClient? = null

    /**
     * Any broadcast with the close action stops the service; all teardown happens in onDestroy.
     */
    private val closeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // If buildNotification returns null, the service is never moved to the foreground and runs
        // as a plain started service.
        CommonUtil.buildNotification(this)?.let { startForeground(NOTI_ID, it) }
        registerReceiver(closeReceiver, IntentFilter(Utils.CLOSE_BRODECAST_INTENT_ACTION_NAME))
        locationClient = AMapLocationClient(applicationContext).apply {
            // setNeedAddress(true) makes the client fill location.address, which goes into the
            // broadcast.
            setLocationOption(
                AMapLocationClientOption()
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                    .setInterval(INTERVAL)
                    .setNeedAddress(true)
            )
            setLocationListener(this@LocationService)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every start request. START_STICKY asks the system to recreate a killed service,
        // and that later onStartCommand starts location again.
        locationClient?.startLocation()
        return START_STICKY
    }

    override fun onLocationChanged(location: AMapLocation?) {
        // Null fixes and any fix with a non-zero errorCode are dropped, so receivers see only
        // successful fixes.
        if (location == null || location.errorCode != 0) return
        val intent = Intent(Constant.RECEIVER_ACTION).apply {
            putExtra("lat", location.latitude)
            putExtra("lon", location.longitude)
            putExtra("speed", location.speed)
            putExtra("accuracy", location.accuracy)
            putExtra("bearing", location.bearing)
            putExtra("address", location.address)
        }
        sendBroadcast(intent)
    }

    override fun onDestroy() {
        // The client is stopped before it is destroyed and cleared. Then the receiver registered
        // in onCreate is unregistered and the notification is removed.
        locationClient?.stopLocation()
        locationClient?.onDestroy()
        locationClient = null
        unregisterReceiver(closeReceiver)
        stopForeground(true)
        super.onDestroy()
    }
}
