/*
 * Checks every successful location fix against a polygon fence with a ray-casting test and reports
 * only changes of side through the handler. The constructor checks the point count. With too few
 * points it posts the failure message; otherwise it posts the draw request and starts periodic
 * location updates. Drawing happens only when drawFenceToMap is called. The inside flag links
 * successive fixes. removeAll stops location, destroys the client and removes any drawn polygon.
 */
package com.briberix.app.utils

import android.content.Context
import android.graphics.Color
import android.os.Handler
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.location.DPoint
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polygon
import com.amap.api.maps.model.PolygonOptions

/**
 * 公车出行的地理围栏（多边形）。定位点每次变化时判断在围栏内外，通过 handler 通知：
 * what 0 = 绘制围栏，1 = 添加围栏失败（arg1 错误码），2 = 在围栏内，3 = 离开围栏
 */
class AMapGeoFence(context: Context, private val aMap: AMap, private val handler: Handler, private val points: ArrayList<DPoint>) {

    companion object {
        /** 添加失败：围栏点不足 3 个 */
        const val ERROR_CODE_INVALID_PARAMETER = 1
        /**
         * Location update interval in milliseconds.
         */
        private const val INTERVAL = 5000L
    }

    private var polygon: Polygon? = null
    /**
     * Stays null until the first successful fix, so that fix always sends 2 or 3. After that, only
     * a change of side sends a message.
     */
    private var inside: Boolean? = null
    private val locationClient = AMapLocationClient(context)

    private val locationListener = AMapLocationListener { location ->
        if (location != null && location.errorCode == 0) {
            val nowInside = contains(location.latitude, location.longitude)
            if (nowInside != inside) {
                inside = nowInside
                handler.sendEmptyMessage(if (nowInside) 2 else 3)
            }
        }
    }

    init {
        // Fewer than three points cannot form a polygon, so location is never started in that
        // case.
        if (points.size < 3) {
            handler.sendMessage(handler.obtainMessage(1, ERROR_CODE_INVALID_PARAMETER, 0))
        } else {
            handler.sendEmptyMessage(0)
            locationClient.setLocationOption(AMapLocationClientOption().setInterval(INTERVAL))
            locationClient.setLocationListener(locationListener)
            locationClient.startLocation()
        }
    }

    /**
     * 在地图上画出围栏
     */
    fun drawFenceToMap() {
        // Removing the previous polygon first keeps repeated calls from stacking fills on the map.
        polygon?.remove()
        val options = PolygonOptions()
            .addAll(points.map { LatLng(it.latitude, it.longitude) })
            .strokeWidth(4f)
            .strokeColor(Color.argb(180, 63, 145, 252))
            .fillColor(Color.argb(60, 63, 145, 252))
        // The handle is kept so that removeAll and later redraws can take it off the map.
        polygon = aMap.addPolygon(options)
    }

    /**
     * 移除围栏并停止判断
     */
    fun removeAll() {
        locationClient.stopLocation()
        locationClient.onDestroy()
        polygon?.remove()
        polygon = null
    }

    /**
     * 射线法判断点是否在多边形内
     */
    private fun contains(lat: Double, lon: Double): Boolean {
        // Counts how many edges a ray from the point toward larger longitude crosses; an odd count
        // means inside. j trails i, so the first edge runs from the last point back to the first.
        var result = false
        var j = points.size - 1
        for (i in points.indices) {
            val pi = points[i]
            val pj = points[j]
            // The straddle test guarantees the two latitudes differ, so the division never divides
            // by zero. Example in (lat, lon): the edge (0,0)-(2,0) against the point lat 1, lon -1
            // gives an intersection at lon 0, and -1 < 0 flips the result.
            if ((pi.latitude > lat) != (pj.latitude > lat) &&
                lon < (pj.longitude - pi.longitude) * (lat - pi.latitude) / (pj.latitude - pi.latitude) + pi.longitude
            ) {
                result = !result
            }
            j = i
        }
        return result
    }
}
