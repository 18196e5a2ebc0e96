package com.briberix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briberix.app.R

/**
 * 数量选择：“-  数量  +”，数量在 1 到 max_multipliy 之间
 */
class VolumeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val minus: TextView
    private val count: TextView
    private val plus: TextView

    var volume: Int = 1
        set(value) {
            field = value.coerceIn(1, maxOf(1, max_multipliy))
            count.text = field.toString()
            update()
        }

    var max_multipliy: Int = 1
        set(value) {
            field = value
            if (volume > maxOf(1, value)) volume = maxOf(1, value) else update()
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        minus = button("-")
        count = TextView(context).apply {
            text = "1"
            gravity = Gravity.CENTER
            minWidth = dp(40)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(ContextCompat.getColor(context, R.color.k_text_primary))
        }
        plus = button("+")
        addView(minus)
        addView(count)
        addView(plus)
        minus.setOnClickListener { volume -= 1 }
        plus.setOnClickListener { volume += 1 }
        update()
    }

    private fun dp(value: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

    private fun button(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(dp(32), dp(32))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setBackgroundResource(R.drawable.k_bg_edit)
    }

    private fun update() {
        minus.isEnabled = volume > 1
        plus.isEnabled = volume < max_multipliy
    }
}
