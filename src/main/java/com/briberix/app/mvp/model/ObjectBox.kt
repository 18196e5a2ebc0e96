/*
 * Keeps at most one BoxStore, tied to the application context given to init(); both methods lock
 * on this object, so opening, closing and replacing the store never overlap.
 */
package com.briberix.app.mvp.model

import android.content.Context
import com.briberix.app.mvp.model.bean.MyObjectBox
import io.objectbox.BoxStore

/**
 * ObjectBox 数据库（行程记录）。init 只记下 Context；数据库在第一次 get() 时才打开，
 * 所以启动流程不依赖 ObjectBox 的本地库（objectbox-linux 只有 x86_64 版本）。
 */
object ObjectBox {

    private var context: Context? = null
    private var boxStore: BoxStore? = null

    @Synchronized
    fun init(context: Context) {
        val appContext = context.applicationContext
        if (this.context !== appContext) {
            boxStore?.close()
            boxStore = null
            this.context = appContext
        }
    }

    @Synchronized
    fun get(): BoxStore {
        // Calling get() before any init() fails at context!!, because context is still null.
        return boxStore ?: MyObjectBox.builder().androidContext(context!!).build().also { boxStore = it }
    }
}
