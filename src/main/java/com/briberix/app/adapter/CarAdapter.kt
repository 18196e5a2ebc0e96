/*
 * Binds one item_car row per CarBean with the plate number, brand and a state label. The label's
 * text and color, and the reason line, are chosen from carState. Only a rejected car shows an
 * audit reason.
 */
package com.briberix.app.adapter

import androidx.core.content.ContextCompat
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.CarBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 车辆列表：CarState 1 已认证，0 未认证，其他为已驳回（显示驳回原因）
 */
class CarAdapter(data: MutableList<CarBean>) : BaseQuickAdapter<CarBean, BaseViewHolder>(R.layout.item_car, data) {

    override fun convert(helper: BaseViewHolder, item: CarBean) {
        helper.setText(R.id.tv_plate, item.plateNumber)
        helper.setText(R.id.tv_brand, item.brand)
        // The item view's context is used to resolve the color resources.
        val context = helper.itemView.context
        when (item.carState) {
            1 -> {
                helper.setText(R.id.tv_state, "已认证")
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.upload_success))
                // The reason is cleared explicitly because rows are recycled. Without this, a row
                // that last showed a rejected car would keep that car's reason.
                helper.setText(R.id.tv_reason, "")
            }
            0 -> {
                helper.setText(R.id.tv_state, "未认证")
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.item_date))
                helper.setText(R.id.tv_reason, "")
            }
            else -> {
                helper.setText(R.id.tv_state, "已驳回")
                helper.setTextColor(R.id.tv_state, ContextCompat.getColor(context, R.color.Red))
                helper.setText(R.id.tv_reason, item.auditReason ?: "")
            }
        }
    }
}
