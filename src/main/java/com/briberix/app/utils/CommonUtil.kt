/*
 * A set of stateless helper functions in a companion object, covering unit conversion, bitmap
 * capture and encoding, a foreground notification, reading a process name, date formatting, the
 * Wi-Fi IP address, chronometer text parsing and colour picking. The functions do not share state
 * with each other. The notification and IP helpers reach the application through App.instance
 * rather than only through a passed context. Two paths recycle the bitmap they are handed, so
 * callers must not reuse it afterwards: compressMatrix, which the screenshot helper calls, and
 * bmpToByteArray when needRecycle is true.
 */
package com.briberix.app.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import com.amap.api.maps.TextureMapView
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.ui.MainActivity
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.FileReader
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

class CommonUtil {
    companion object {

        fun defaultIp(ip: String?) = if ("" == ip || ip == null) "0.0.0.0" else ip

        /**
         * 图片进行大小的压缩
         * @param bm 要进行压缩的图片
         * @return 大小合适的图片
         */
        private fun compressMatrix(bm: Bitmap): Bitmap {
            val matrix = Matrix().apply {
                //设置缩放系数，分别为原来的0.5 和0.5
                setScale(0.5f, 0.5f)
            }
            // The matrix halves both sides, so a 1080x1920 bitmap becomes 540x960. The source is
            // recycled once the scaled copy exists.
            val bitmap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
            bm.recycle()
            return bitmap
        }


        /**
         * applyDimension multiplies by the screen density and toInt truncates, so 10dp at density
         * 2.75 gives 27.5 and then 27.
         */
        fun dp2px(context: Context, dpValue: Float): Int =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()

        fun sp2px(context: Context, spValue: Float): Int =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics).toInt()


        /**
         * The drawing cache is built, turned into a bitmap, and then disabled again so the view
         * does not keep caching.
         */
        fun getViewBitmap(view: View): Bitmap {
            view.isDrawingCacheEnabled = true
            view.buildDrawingCache()
            val bitmap = Bitmap.createBitmap(view.drawingCache)
            view.isDrawingCacheEnabled = false
            return bitmap
        }


        fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
            val output = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            // Recycling happens only after compress has written every byte to the stream.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
            if (needRecycle) {
                bmp.recycle()
            }

            val result = output.toByteArray()
            try {
                output.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }

        @SuppressLint("NewApi")
        fun buildNotification(context: Context): Notification? {
            val builder: Notification.Builder
            // From API 26 a notification needs a channel. The channel id reuses the package name,
            // and the builder is created with that id.
            if (Build.VERSION.SDK_INT >= 26) {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val id = context.packageName
                val channel = NotificationChannel(id, "BackgroundLocation", NotificationManager.IMPORTANCE_DEFAULT).apply {
                    enableLights(true)
                    lightColor = Color.BLUE
                    setShowBadge(true)
                }
                notificationManager.createNotificationChannel(channel)
                builder = Notification.Builder(App.instance, id)
            } else {
                builder = Notification.Builder(App.instance)
            }

            // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity back to the front
            // instead of stacking a new one when the notification is tapped.
            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            builder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("车优道")//设置大标题
                    .setContentText("正在记录行程")
                    .setWhen(System.currentTimeMillis())
            return builder.build()
        }

        /**
         * Reads the first line of /proc/<pid>/cmdline and returns "" if reading throws.
         */
        fun getProcessName(pid: Int): String {
            var reader: BufferedReader? = null
            var ret: String
            try {
                reader = BufferedReader(FileReader("/proc/$pid/cmdline"))
                ret = reader.readLine()
                if (!TextUtils.isEmpty(ret)) {
                    // 去掉首尾的空白及控制字符
                    val arr = ret!!.toCharArray()
                    var startIndex = 0
                    var endIndex = arr.lastIndex
                    var hasLetterOrDigit = false
                    while (startIndex <= endIndex) {
                        val checkedItem = if (!hasLetterOrDigit) arr[startIndex] else arr[endIndex]
                        val filterState = checkedItem <= ' '
                        if (!hasLetterOrDigit) {
                            if (!filterState) {
                                hasLetterOrDigit = true
                                continue
                            }
                            startIndex++
                            continue
                        }
                        if (!filterState) {
                            break
                        }
                        endIndex--
                    }
                    ret = ret.subSequence(startIndex, endIndex + 1).toString()

                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                return ""
            } finally {
                if (reader != null)
                    try {
                        reader.close()
                    } catch (exception: IOException) {
                        exception.printStackTrace()
                    }
            }
            return ret
        }

        /**
         * 时间格式转化
         */
        fun getDateToString(milSecond: Long, pattern: String): String {
            var date = Date(milSecond)
            var format = SimpleDateFormat(pattern)
            return format.format(date)
        }

        /**
         * 时间格式转化
         */
        fun getStringToDate(dateString: String, pattern: String): Long {
            // parse throws if dateString does not match pattern. The result is epoch milliseconds
            // read in the default time zone.
            var dateFormat = SimpleDateFormat(pattern)
            var date = dateFormat.parse(dateString)
            return date.time
        }

        /**
         * 获得状态栏高度
         */
        fun getStatusBarHeight(context: Context): Int {
            // If the system dimen cannot be found, resourceId is 0 and getDimensionPixelSize
            // throws.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return context.resources.getDimensionPixelSize(resourceId)
        }


        /**
         * 获取指定年月的天数
         */
        fun getDateLastDay(year: String, month: String): Int {
            val cal = Calendar.getInstance()
            // The day is set to 1 before the month so that a current day such as 31 cannot roll
            // the month over. For example, 31 January with month set to February would otherwise
            // become March. The month is 1-based on input, so year "2020" and month "2" give 29.
            cal.set(Calendar.DATE, 1)
            cal.set(Calendar.YEAR, year.toInt())
            cal.set(Calendar.MONTH, month.toInt() - 1)
            return cal.getActualMaximum(Calendar.DATE)
        }


        fun fixInputMethodManagerLeak(context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Each named InputMethodManager field is read through reflection. A view is cleared
            // only if its context is this same context. A view from another context stops the
            // loop, and an error on one field is printed before the next field is tried.
            val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            for (i in arr.indices) {
                try {
                    val f = imm.javaClass.getDeclaredField(arr[i])
                    if (!f.isAccessible) {
                        f.isAccessible = true
                    }
                    val objGet = f.get(imm)
                    if (objGet != null && objGet is View) {
                        if (objGet.context === context) {
                            f.set(imm, null)
                        } else {
                            break
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                }

            }
        }

        /**
         * 获取本地手机的IP
         */
        fun getIpAddress() = try {
            //获取wifi服务
            val wifiManager = App.instance.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ipAddress = wifiInfo.getIpAddress()
            val ipString = ((ipAddress) and 0xFF).toString() + "." +
                    ((ipAddress shr 8) and 0xFF) + "." +
                    ((ipAddress shr 16) and 0xFF) + "." +
                    (ipAddress shr 24 and 0xFF)
            defaultIp(ipString)
        } catch (e: Exception) {
            defaultIp("")
        }

        /**
         * 绘制一张图片
         */
        fun getMapAndViewScreenShot(bitmap: Bitmap, mapView: TextureMapView, viewGroup: ViewGroup, vararg views: View): Bitmap {
            // The canvas has viewGroup's width and is tall enough for the map height plus the
            // group height. The group is drawn first, then the map snapshot at mapView's position,
            // then each extra view's drawing cache at its own position. The result is halved and
            // the full-size canvas bitmap is recycled.
            val bm = Bitmap.createBitmap(viewGroup.width, mapView.height + viewGroup.height, Bitmap.Config.RGB_565)
            val canvas = Canvas(bm)
            viewGroup.draw(canvas)
            canvas.drawBitmap(bitmap, mapView.left.toFloat(), mapView.top.toFloat(), null)
            views.forEach {
                it.isDrawingCacheEnabled = true
                canvas.drawBitmap(it.drawingCache, it.left.toFloat(), it.top.toFloat(), null)
            }

            return compressMatrix(bm)
        }

        /**
         * 获取Chronometer 已格式化的秒
         */
        fun getChronometerSeconds(cmt: Chronometer): String {
            var seconds = "0"
            val timeText = cmt.getText().toString()
            // Length 7 is read as "H:MM:SS", so "1:02:03" gives 3723. Length 5 is read as "MM:SS",
            // so "02:03" gives 123. Any other length returns "0".
            if (timeText.length == 7) {
                val list = timeText.split(":")
                seconds = (Integer.parseInt(list[0]) * 60 * 60 + Integer.parseInt(list[1]) * 60 + Integer.parseInt(list[2])).toString()
            } else if (timeText.length == 5) {
                val list = timeText.split(":")
                seconds = (Integer.parseInt(list[0]) * 60 + Integer.parseInt(list[1])).toString()
            }
            return seconds

        }

        //两数相除,保留一位小数
        fun divide(a: Float, b: Float): Float {
            // US symbols keep '.' as the decimal separator so toFloat can parse the result. For
            // example, 10 / 3 becomes "3.3" and then 3.3f.
            val df = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))
            return df.format((a / b)).toFloat()
        }

        /**
         * 生成随机颜色
         */
        fun randomColor(): Int {
            var r = Random()
            // Each channel is in 0..189, so no component reaches full brightness.
            val red = r.nextInt(190)
            val green = r.nextInt(190)
            val blue = r.nextInt(190)
            return Color.rgb(red, green, blue)
        }

    }
}
