/*
 * Reads a whole asset file as UTF-8 text. A missing or unreadable file prints the stack trace and
 * yields an empty string.
 */
package com.briberix.app.utils

import android.content.Context
import java.io.IOException

/**
 * 读取 assets 下的 json 文件
 */
class GetJsonDataUtil {

    fun getJson(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }
}
