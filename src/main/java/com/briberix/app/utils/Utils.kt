/*
 * Keeps one broadcast action string and builds a bare Intent that carries only that action.
 */
package com.briberix.app.utils

import android.content.Intent

object Utils {

    /** 结束后台定位服务的广播 */
    const val CLOSE_BRODECAST_INTENT_ACTION_NAME = "com.briberix.app.CloseService"

    fun getCloseBrodecastIntent(): Intent = Intent(CLOSE_BRODECAST_INTENT_ACTION_NAME)
}
