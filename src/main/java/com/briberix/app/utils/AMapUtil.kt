/*
 * Conversions and formatting for the map screens: coordinate types, comma-separated coordinate
 * strings, camera bounds, marker bitmaps rendered from a styled TextView, and durations and
 * lengths as text. A marker type indexes two parallel arrays of labels and colours. getDurTime
 * parses two timestamps and hands the difference in seconds to getTripTime, which also clamps
 * negative values.
 */
package com.briberix.app.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.services.core.LatLonPoint
import com.briberix.app.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 地图相关工具
 */
object AMapUtil {

    /**
     * Format used for both timestamps in getDurTime; parsing uses the default time zone.
     */
    private const val TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss"

    /** 标记类型：0 起点，1 终点，2 途经点，3 返程点 */
    private val MARKER_LABELS = arrayOf("起", "终", "途", "返")
    /**
     * Colour resource ids in the same order as MARKER_LABELS; both arrays are read with the same
     * index.
     */
    private val MARKER_COLORS = intArrayOf(R.color.upload_success, R.color.Red, R.color.theme_blue, R.color.k_orange)

    fun convertToLatLng(point: LatLonPoint): LatLng = LatLng(point.latitude, point.longitude)

    /**
     * "经度,纬度" → LatLng
     */
    fun stringToLatlng(location: String): LatLng {
        val parts = location.split(",")
        // Longitude comes first in the input, so parts[1] becomes the latitude: "120.5,30.25"
        // gives LatLng(30.25, 120.5). Fewer than two parts, or text that is not numeric, throws.
        return LatLng(parts[1].trim().toDouble(), parts[0].trim().toDouble())
    }

    fun getBounds(points: List<LatLng>): LatLngBounds {
        val builder = LatLngBounds.builder()
        points.forEach { builder.include(it) }
        return builder.build()
    }

    /**
     * 地图标记：类型字 + 标题
     */
    fun getBitmapDescriptor(context: Context, title: String?, type: Int): BitmapDescriptor {
        // Unknown types fall back to index 2, the waypoint label and colour.
        val index = if (type in MARKER_LABELS.indices) type else 2
        val label = TextView(context).apply {
            // Only the type character is shown when title is null or empty.
            text = if (title.isNullOrEmpty()) MARKER_LABELS[index] else MARKER_LABELS[index] + " " + title
            setTextColor(ContextCompat.getColor(context, R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
            val padding = CommonUtil.dp2px(context, 6f)
            setPadding(padding, padding / 2, padding, padding / 2)
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, MARKER_COLORS[index]))
                cornerRadius = CommonUtil.dp2px(context, 10f).toFloat()
            }
        }
        // fromView renders the TextView into the marker image, so its text, colours and padding
        // are fixed when this is called.
        return BitmapDescriptorFactory.fromView(label)
    }

    /**
     * 秒 → "时:分:秒"
     */
    fun getTripTime(seconds: Int): String {
        val s = if (seconds < 0) 0 else seconds
        // Example: 3725 s gives 01:02:05. Hours do not wrap at 24, so 90000 s gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
    }

    /**
     * 米 → 公里数（一位小数，调用方拼接 "km" 并可 toFloat）
     */
    fun getFriendlyLength(meters: Int): String = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US)).format(meters / 1000.0)

    /**
     * 两个时间（"yyyy-MM-dd'T'HH:mm:ss"）之间的时长，"时:分:秒"
     */
    fun getDurTime(start: String, end: String): String {
        return try {
            val format = SimpleDateFormat(TIME_PATTERN, Locale.CHINA)
            // A null parse result (through !!) or a parse failure lands in the catch. A start
            // after the end gives negative seconds, which getTripTime shows as 00:00:00.
            val seconds = (format.parse(end)!!.time - format.parse(start)!!.time) / 1000
            getTripTime(seconds.toInt())
        } catch (e: Exception) {
            getTripTime(0)
        }
    }
}
