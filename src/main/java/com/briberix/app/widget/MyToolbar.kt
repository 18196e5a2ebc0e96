/*
 * A title bar view that inflates a layout with a left icon, a title and a right-hand text, and
 * styles them from XML attributes. The constructor reads those attributes once. After that, the
 * public setters change the title, the right-hand text and the tap callbacks. Click listeners read
 * the callback fields at tap time, so callbacks set after construction still take effect.
 */
package com.briberix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briberix.app.R
import me.yokeyword.fragmentation.SupportActivity

class MyToolbar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    /**
     * Null means tapping the right-hand text does nothing, because the listener invokes it with a
     * safe call.
     */
    private var onRightClickCallback: (() -> Unit)? = null

    // By default the left button navigates back in the hosting SupportActivity
    private var onLeftClickCallback: () -> Unit = {
        if (context is SupportActivity)
            context.onBackPressedSupport()
    }

    /**
     * All attributes are read into locals before recycle, since the TypedArray must not be used
     * after it is recycled.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.topbar, this, true)
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar)

        // The left icon is always the back drawable, because no attribute overrides it.
        var iconLeft = ContextCompat.getDrawable(context, R.drawable.icon_topbar_back)
        var titleString = styledAttributes.getString(R.styleable.MyToolbar_titleString)
        // Defaults to true. When false the icon is made INVISIBLE rather than GONE, so it keeps
        // its space in the layout.
        var backBtnShow = styledAttributes.getBoolean(R.styleable.MyToolbar_backBtnShow, true)
        var rightString = styledAttributes.getString(R.styleable.MyToolbar_rightTextString)
        var titleColor = styledAttributes.getColor(R.styleable.MyToolbar_titleColor, ContextCompat.getColor(context, R.color.black))
        var textColor =
            styledAttributes.getColor(R.styleable.MyToolbar_rightTxtColor, ContextCompat.getColor(context, R.color.theme_blue))
        var backColor = styledAttributes.getColor(R.styleable.MyToolbar_backColor, ContextCompat.getColor(context, R.color.white))
        styledAttributes.recycle()

        findViewById<RelativeLayout>(R.id.container).setBackgroundColor(backColor)
        findViewById<TextView>(R.id.topbar_title).also {
            it.text = titleString
        }
        findViewById<TextView>(R.id.topbar_title).setTextColor(titleColor)
        findViewById<TextView>(R.id.topbar_right).setTextColor(textColor)
        findViewById<ImageView>(R.id.topbar_left).also {
            it.setImageDrawable(iconLeft)
        }
        if (backBtnShow) {
            findViewById<ImageView>(R.id.topbar_left).also {
                it.visibility = View.VISIBLE
            }
        } else {
            findViewById<ImageView>(R.id.topbar_left).also {
                it.visibility = View.INVISIBLE
            }
        }

        // The right-hand text is made visible even when rightTextString is unset; a null string
        // simply leaves it showing no text.
        if (findViewById<TextView>(R.id.topbar_right) != null) {
            findViewById<TextView>(R.id.topbar_right).also {
                it.visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.topbar_right).also {
                it.text = rightString
            }
        }

        // Each lambda reads the field when tapped, so a later setter call replaces what a tap does
        // without re-registering the listener.
        findViewById<ImageView>(R.id.topbar_left).setOnClickListener {
            onLeftClickCallback()
        }
        findViewById<TextView>(R.id.topbar_right).setOnClickListener {
            onRightClickCallback?.invoke()
        }
    }

    fun setOnLeftClickCallback(onLeftClickCallback: () -> Unit) {
        this.onLeftClickCallback = onLeftClickCallback
    }

    fun getOnRightClickCallback(): (() -> Unit)? {
        return this.onRightClickCallback
    }

    /**
     * Passing null turns the right-hand tap into a no-op.
     */
    fun setOnRightClickCallback(onRightClickCallback: ((() -> Unit)?)) {
        this.onRightClickCallback = onRightClickCallback
    }

    fun setRightText(title: String) {
        findViewById<TextView>(R.id.topbar_right).apply {
            text = title
        }
    }

    /**
     * A null title clears the displayed text.
     */
    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.topbar_title).apply {
            text = title
        }
    }

}
