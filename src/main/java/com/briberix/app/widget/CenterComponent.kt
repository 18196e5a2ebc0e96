package com.briberix.app.widget

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blog.www.guideview.Component
import com.briberix.app.R
import com.briberix.app.event.CloseEvent
import org.greenrobot.eventbus.EventBus

/**
 * 新手指引的提示（与 SimpleComponent 同一个布局），位置由参数给出；点击提示发出 CloseEvent 关闭指引
 */
class CenterComponent(
    private val anchor: Int,
    private val fitPosition: Int,
    private val xOffset: Int,
    private val yOffset: Int
) : Component {

    var des: String = "点击这里开始返程"

    override fun getView(inflater: LayoutInflater): View {
        val ll = inflater.inflate(R.layout.layer_frends, null) as LinearLayout
        ll.findViewById<TextView>(R.id.tv_guide).text = des
        ll.setOnClickListener { EventBus.getDefault().postSticky(CloseEvent()) }
        return ll
    }

    override fun getAnchor(): Int = anchor

    override fun getFitPosition(): Int = fitPosition

    override fun getXOffset(): Int = xOffset

    override fun getYOffset(): Int = yOffset
}
