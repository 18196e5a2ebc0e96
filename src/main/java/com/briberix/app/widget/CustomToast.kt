/*
 * Wraps a Toast whose view is the toast_custom layout, with the message in its tv_prompt text and
 * the toast centred on screen. The constructor builds everything, and show() only displays it.
 */
package com.briberix.app.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.briberix.app.R

class CustomToast @JvmOverloads constructor(context: Context?, message: String, duration: Int = Toast.LENGTH_SHORT) {
    private val textView: TextView
    private val toast: Toast

    init {
        toast = Toast(context)
        toast.setDuration(duration)
        val view = View.inflate(context, R.layout.toast_custom, null)
        textView = view.findViewById<TextView>(R.id.tv_prompt)
        textView.setText(message)
        toast.setView(view)
        toast.setGravity(Gravity.CENTER, 0, 0)
    }

    fun show() {
        toast.show()
    }

}
