/*
 * Binds each IntegralBean to an item_point row: the description, the time with every "T" replaced
 * by a space, and the points value as text.
 */
package com.briberix.app.adapter

import com.briberix.app.R
import com.briberix.app.mvp.model.bean.IntegralBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 积分明细
 */
class PointAdapter(data: MutableList<IntegralBean>) : BaseQuickAdapter<IntegralBean, BaseViewHolder>(R.layout.item_point, data) {

    override fun convert(helper: BaseViewHolder, item: IntegralBean) {
        helper.setText(R.id.tv_desc, item.integralDesc)
        helper.setText(R.id.tv_time, item.addTime.replace("T", " "))
        helper.setText(R.id.tv_point, item.integral.toString())
    }
}
