/*
 * Decides whether a touch should close the soft keyboard, and hides the keyboard for a given
 * view's window.
 */
package com.briberix.app.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyBoardUtil {

    /**
     * 点击位置不在当前获得焦点的输入框内时，需要隐藏软键盘
     */
    fun isHideKeyboard(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val location = intArrayOf(0, 0)
            view.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            // Only an EditText can produce true. Comparisons are strict, so a touch exactly on an
            // edge counts as outside.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    fun hideKeyBoard(context: Context, view: View?) {
        if (view == null) return
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Any view in the window works, since only its window token is used.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
