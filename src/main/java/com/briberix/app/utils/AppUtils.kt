/*
 * Wraps Android platform queries and sends a bitmap through the WeChat SDK. The queries cover the
 * heap limit, free device memory, SDK level, version code and name, and an MD5 hex fingerprint of
 * a package's first signature. All members sit in the companion object and are called without an
 * instance. Lookup failures are caught and turned into default return values, with stack traces
 * printed while DEBUG is true. sharePic relies on App.api being set up elsewhere.
 */
package com.briberix.app.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import com.briberix.app.app.App
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import java.security.MessageDigest

/**
 * The private constructor plus the throwing init block make any instantiation fail; the companion
 * object is unaffected.
 */
class AppUtils private constructor() {
    companion object {
        private const val DEBUG = true
        private const val TAG = "AppUtils"

        /**
         * 得到虚拟机可用的最大内存，返回KB为单位
         */
        val maxMemory: Long
            get() {
                // Bytes divided by 1024, e.g. a 268435456-byte limit gives 262144.
                return Runtime.getRuntime().maxMemory() / 1024
            }

        /**
         * 得到设备的可用内存，返回MB为单位
         */
        fun getDeviceUsableMemory(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            // Integer division truncates: 2147483648 available bytes give 2048.
            return (mi.availMem / (1024 * 1024)).toInt()
        }

        /**
         *
         * MD5 算法采用128bit摘要算法，标准的MD5算法是一个32位的16进制字符串。
         * 所以，16个字节的摘要转换为十六进制就是32个字符串！
         */
        private fun hexDigest(bytes: ByteArray): String {
            val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')
            try {
                val alg = MessageDigest.getInstance("MD5")
                alg.update(bytes)
                val digest = alg.digest()
                val chars = CharArray(32)
                var j = 0
                // Each of the 16 MD5 bytes becomes two hex chars, filling exactly the 32 slots.
                for (i in 0..15) {
                    val b = digest[i]
                    // toInt sign-extends, so the mask keeps only the high nibble: byte 0xA7 is
                    // -89, ushr 4 then and 0xf gives 10, which is 'a'; the next line gives '7'.
                    chars[j++] = hexDigits[b.toInt().ushr(4) and 0xf]
                    chars[j++] = hexDigits[b.toInt() and 0xf]
                }
                return String(chars)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reached only if the digest step throws, so callers get an empty string instead of an
            // exception.
            return ""
        }

        /**
         * 获取app签名,md5后
         */
        @SuppressLint("PackageManagerGetSignatures")
        fun getSign(context: Context, pkgName: String): String? {
            var sign: String? = null
            try {
                val pi = context.packageManager.getPackageInfo(
                    pkgName, PackageManager.GET_SIGNATURES
                )
                val s = pi.signatures
                // Only the first signature is hashed.
                sign = hexDigest(s[0].toByteArray())
            } catch (e: PackageManager.NameNotFoundException) {
                if (DEBUG) e.printStackTrace()
            }

            // Stays null when the package is not found.
            return sign
        }

        /**
         * 获得当前的SDK版本号
         */
        val sdkVersion: Int
            get() {
                return Build.VERSION.SDK_INT
            }

        /**
         * 获取AndroidManifest.xml中的 versionCode
         */
        fun getVerCode(context: Context): Int {
            // -1 is returned when the lookup fails.
            var verCode = -1
            try {
                val pkgName = context.packageName
                verCode = context.packageManager.getPackageInfo(pkgName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                if (DEBUG) e.printStackTrace()
            }

            return verCode
        }

        /**
         * 获取AndroidManifest.xml中的 versionName
         */
        fun getVerName(context: Context): String {
            var verName = ""
            try {
                val packageName = context.packageName
                verName = context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                if (DEBUG) e.printStackTrace()
            }

            return verName
        }

        fun sharePic(bmp : Bitmap){
            var imgObj = WXImageObject(bmp)

            var  msg = WXMediaMessage()
            msg.mediaObject = imgObj

            //设置缩略图
            var thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 150, true)
            bmp.recycle()
            msg.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true)

            var req  =  SendMessageToWX.Req()
            // The millisecond timestamp gives each request its own transaction id.
            req.transaction =  "img" + System.currentTimeMillis().toString()
            req.message = msg
            // Sends to a chat session scene.
            req.scene = SendMessageToWX.Req.WXSceneSession

            // Nothing is sent while App.api is null.
            App.api?.sendReq(req)
        }
    }

    init {
        throw Error("Do not need instantiate!")
    }
}
