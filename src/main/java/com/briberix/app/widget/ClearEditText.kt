/*
 * Extends EditText to show a clear icon at the right edge while the field has focus and holds
 * text, and to empty the field when a touch ends on that icon. Setup takes the right compound
 * drawable from XML, or a default image, sizes it and hides it. It then registers the view as its
 * own focus listener and text watcher. Focus and text changes both go through setClearIconVisible,
 * which swaps only the right drawable slot. onTouchEvent treats an ACTION_UP inside the icon's
 * area as a click on the icon.
 */
package com.briberix.app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.briberix.app.R

class ClearEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyle), View.OnFocusChangeListener, TextWatcher {
    /**
     * Holds the icon even while it is hidden so setClearIconVisible can put it back; it is
     * non-null once init has run.
     */
    private var mClearDrawable: Drawable? = null //删除按钮的引用
    /**
     * Tracks the latest focus state so onTextChanged shows the icon only while the field is
     * focused.
     */
    private var hasFocus: Boolean = false

    init {
        init()
    }

    private fun init() {
        //获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        mClearDrawable = compoundDrawables[2]
        if (mClearDrawable == null) {
            // Used when no drawableRight was set in XML.
            mClearDrawable = resources.getDrawable(R.mipmap.ic_action_clear)
        }
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
        // here to the image's own size.
        mClearDrawable!!.setBounds(0, 0, mClearDrawable!!.intrinsicWidth, mClearDrawable!!.intrinsicHeight)
        //默认设置隐藏图标
        setClearIconVisible(false)
        //设置焦点改变的监听
        onFocusChangeListener = this
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this)
    }

    /**
     * Assigning another OnFocusChangeListener to this view replaces this one, and focus would then
     * stop toggling the icon.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        if (hasFocus) {
            setClearIconVisible(text.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    //    输入框有内容时显示清除图标
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (hasFocus) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable) {}

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - (图标到控件右边的间距) - 图标的宽度  和
     * EditText的宽度 - (图标到控件右边的间距)之间，并且在图标的上下边界之间，我们就算点击了图标
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (compoundDrawables[2] != null) {
//                    点击点的x
                    val eventX = event.x.toInt()
//                    点击点的y
                    val eventY = event.y.toInt()
//                    取消按钮的高度
                    val mClearDrawableHeight = compoundDrawables[2]!!.bounds.height()
//                    点击区域上边界
                    val rect = (height - mClearDrawableHeight) / 2
//                    点击区域下边界
                    val rect1 = (height - mClearDrawableHeight) / 2 + mClearDrawableHeight
                    // totalPaddingRight covers the icon plus its padding, so this band is the
                    // icon's column: width 500, paddingRight 20, icon 40 and drawablePadding 10
                    // give hits for x strictly between 430 and 480.
                    val isInnerWidth = eventX > width - totalPaddingRight && eventX < width - paddingRight
                    // The icon is centred vertically: height 100 and icon height 40 give rect 30
                    // and rect1 70.
                    val isInnerHeight = eventY > rect && eventY < rect1
                    if (isInnerWidth && isInnerHeight) {
                        // Emptying the text fires onTextChanged, which hides the icon while the
                        // field is focused.
                        setText("")
                    }
                }
            }
        }
        // The event is still passed on, so the normal cursor and focus handling happens too.
        return super.onTouchEvent(event)
    }

    /**
     * 设置清除图标的显示与隐藏
     *
     * @param visible
     */
    fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        // Hiding puts null in the right slot, which is why onTouchEvent ignores touches while the
        // icon is hidden.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3])
    }
}
