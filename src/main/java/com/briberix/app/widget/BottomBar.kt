package com.briberix.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * 主页底部标签栏：addItem 依次加入 BottomBarTab，点击切换并回调 OnTabSelectedListener
 */
class BottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val tabs = ArrayList<BottomBarTab>()
    private var listener: OnTabSelectedListener? = null

    /**
     * 当前选中的位置
     */
    var currentItemPosition = 0
        private set

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addItem(tab: BottomBarTab): BottomBar {
        tab.tabPosition = tabs.size
        tab.setOnClickListener {
            val position = tab.tabPosition
            if (currentItemPosition == position) {
                listener?.onTabReselected(position)
            } else {
                listener?.onTabSelected(position, currentItemPosition)
                tab.isSelected = true
                listener?.onTabUnselected(currentItemPosition)
                tabs[currentItemPosition].isSelected = false
                currentItemPosition = position
            }
        }
        tab.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        addView(tab)
        tabs.add(tab)
        if (tabs.size == 1) {
            tab.isSelected = true
        }
        return this
    }

    fun setOnTabSelectedListener(onTabSelectedListener: OnTabSelectedListener) {
        listener = onTabSelectedListener
    }

    /**
     * 切换到某个标签（与点击相同，回调监听）
     */
    fun setCurrentItem(position: Int) {
        post { if (position in tabs.indices) tabs[position].performClick() }
    }

    fun getItem(index: Int): BottomBarTab? = tabs.getOrNull(index)

    interface OnTabSelectedListener {
        fun onTabSelected(position: Int, prePosition: Int)

        fun onTabUnselected(position: Int)

        fun onTabReselected(position: Int)
    }
}
