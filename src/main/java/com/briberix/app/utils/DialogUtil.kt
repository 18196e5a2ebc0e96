/*
 * Builds a ProgressDialog that neither back nor an outside tap can dismiss; the caller shows it
 * and dismisses it.
 */
package com.briberix.app.utils

import android.app.ProgressDialog
import android.content.Context

object DialogUtil {

    /**
     * 等待对话框（不可取消）
     */
    fun getWaitDialog(context: Context, message: String): ProgressDialog {
        val dialog = ProgressDialog(context)
        dialog.setMessage(message)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
