/*
 * Kotlin property delegate backed by one private SharedPreferences file. getValue picks the getter
 * from the runtime type of the default value, and setValue picks the putter from the type of the
 * new value, so a property must keep the default's type. Writes use apply, which updates memory at
 * once and writes to disk asynchronously. The companion helpers remove one key or every key from
 * the same file.
 */
package com.briberix.app.utils

import android.content.Context
import android.content.SharedPreferences
import com.briberix.app.app.App
import kotlin.reflect.KProperty

/**
 * SharedPreferences 属性委托：var isLogin by Preference("login", false)
 * 支持 Boolean、String、Int、Long、Float；文件 FILE_NAME（与 Java 端的默认偏好文件分开）。
 */
class Preference<T>(val name: String, private val default: T) {

    companion object {
        private const val FILE_NAME = "briberix_kotlin"

        /**
         * Looked up again on every access; App.context must be available before any delegate is
         * read or written.
         */
        private val prefs: SharedPreferences
            get() = App.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

        /**
         * 删除某个键，下次读取时返回默认值
         */
        fun clearPreference(key: String) {
            prefs.edit().remove(key).apply()
        }

        /**
         * 清空全部
         */
        fun clearPreference() {
            prefs.edit().clear().apply()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = getSharedPreferences(name, default)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putSharedPreferences(name, value)
    }

    private fun putSharedPreferences(name: String, value: T) = with(prefs.edit()) {
        // A null value, or any type not listed, throws instead of being written.
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }.apply()
    }

    @Suppress("UNCHECKED_CAST")
    private fun getSharedPreferences(name: String, default: T): T = with(prefs) {
        // The ?: default on getString only guards the platform's nullable return type. A null
        // default matches no branch, so a property declared with a null default throws when read.
        val res: Any = when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default) ?: default
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("This type can't be saved into Preferences")
        }
        return res as T
    }
}
