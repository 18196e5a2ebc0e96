/*
 * Reports whether location can come from the GPS provider or the network provider; one enabled
 * provider is enough for true.
 */
package com.briberix.app.utils

import android.content.Context
import android.location.LocationManager

object GpsUtil {

    /**
     * GPS 或网络定位是否打开
     */
    fun isOPen(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gps || network
    }
}
