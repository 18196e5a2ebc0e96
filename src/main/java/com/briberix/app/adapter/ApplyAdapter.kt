/*
 * Fills one item_apply row per UnTravelInfo with the scene and travel type, departure time, start
 * and end addresses, car, project and one contact line. The row's call, modify and start controls
 * do nothing here; their clicks are forwarded to the adapter's item-child-click listener, which
 * the screen registers.
 */
package com.briberix.app.adapter

import android.content.Context
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.UnTravelInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 已审批的用车申请；phoneNumber 为本机登录手机号（本人是司机时“联系”的是申请人）
 */
class ApplyAdapter(
    private val context: Context?,
    data: MutableList<UnTravelInfo>,
    private val phoneNumber: String
) : BaseQuickAdapter<UnTravelInfo, BaseViewHolder>(R.layout.item_apply, data) {

    override fun convert(helper: BaseViewHolder, item: UnTravelInfo) {
        helper.setText(R.id.tv_scene, item.scenarioName + "  " + item.travelTypeName)
        // Turns an ISO-style value such as yyyy-MM-ddTHH:mm:ss into yyyy-MM-dd HH:mm:ss by
        // replacing every T with a space.
        helper.setText(R.id.tv_time, "出发时间：" + item.planTime.replace("T", " "))
        helper.setText(R.id.tv_start, "起点：" + item.startAddress)
        helper.setText(R.id.tv_end, "终点：" + item.endAddress)
        // The elvis operator makes a missing plate or project show only the label, not the word
        // null.
        helper.setText(R.id.tv_car, "车辆：" + (item.userPlateNumber ?: ""))
        helper.setText(R.id.tv_project, "项目：" + (item.projectName ?: ""))
        helper.setText(
            R.id.tv_driver,
            if (phoneNumber == item.driverPhone) "申请人：" + item.realName + " " + item.userName
            else "司机：" + (item.driver ?: "") + " " + (item.driverPhone ?: "")
        )
        // Child clicks are told apart by view id in the listener the screen sets on this adapter.
        helper.addOnClickListener(R.id.call, R.id.modify, R.id.start)
    }
}
