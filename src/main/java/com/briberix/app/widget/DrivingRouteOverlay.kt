package com.briberix.app.widget

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath
import com.briberix.app.utils.AMapUtil

/**
 * 驾车路线图层：起点、终点、途经点标记和路线（按路段的折线）
 */
class DrivingRouteOverlay(
    private val context: Context?,
    private val aMap: AMap?,
    private val drivePath: DrivePath,
    private val startPoint: LatLonPoint,
    private val endPoint: LatLonPoint,
    private val throughPoints: List<LatLonPoint>?
) {
    private val markers = ArrayList<Marker>()
    private var polyline: Polyline? = null
    private var nodeIconVisible = true
    private var isColorfulline = true
    private val routeColor = Color.parseColor("#1E88E5")

    /**
     * 是否显示路段节点的标记（本图层只画起终点和途经点）
     */
    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    /**
     * 是否按拥堵情况分色（没有路况数据时都用同一颜色）
     */
    fun setIsColorfulline(colorful: Boolean) {
        isColorfulline = colorful
    }

    fun addToMap(startTitle: String, endTitle: String) {
        val map = aMap ?: return
        val points = ArrayList<LatLng>()
        points.add(AMapUtil.convertToLatLng(startPoint))
        drivePath.steps?.forEach { step -> step.polyline?.forEach { points.add(AMapUtil.convertToLatLng(it)) } }
        points.add(AMapUtil.convertToLatLng(endPoint))
        polyline = map.addPolyline(PolylineOptions().addAll(points).width(18f).color(routeColor))
        context?.let { ctx ->
            markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(startPoint)).title(startTitle).icon(AMapUtil.getBitmapDescriptor(ctx, startTitle, 0))))
            markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(endPoint)).title(endTitle).icon(AMapUtil.getBitmapDescriptor(ctx, endTitle, 1))))
            throughPoints?.forEach {
                markers.add(map.addMarker(MarkerOptions().position(AMapUtil.convertToLatLng(it)).icon(AMapUtil.getBitmapDescriptor(ctx, null, 2))))
            }
        }
    }

    fun removeFromMap() {
        markers.forEach { it.remove() }
        markers.clear()
        polyline?.remove()
        polyline = null
    }

    /**
     * 移动镜头显示整条路线
     */
    fun zoomToSpan() {
        val map = aMap ?: return
        val builder = LatLngBounds.builder()
        builder.include(AMapUtil.convertToLatLng(startPoint))
        builder.include(AMapUtil.convertToLatLng(endPoint))
        throughPoints?.forEach { builder.include(AMapUtil.convertToLatLng(it)) }
        polyline?.points?.forEach { builder.include(it) }
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }
}
