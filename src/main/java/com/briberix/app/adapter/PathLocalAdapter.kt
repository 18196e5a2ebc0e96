/*
 * Binds each local RecordBean to a row showing scene, type with start time, distance in km, and
 * two durations formatted by AMapUtil.getTripTime. The delete and upload buttons are child-click
 * targets for the host.
 */
package com.briberix.app.adapter

import com.briberix.app.R
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.utils.AMapUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 未上传的本地行程
 */
class PathLocalAdapter(data: MutableList<RecordBean>) : BaseQuickAdapter<RecordBean, BaseViewHolder>(R.layout.item_path_local, data) {

    override fun convert(helper: BaseViewHolder, item: RecordBean) {
        helper.setText(R.id.tv_scene, item.scene ?: "")
        helper.setText(R.id.tv4, (item.type ?: "") + "  " + (item.startTime ?: ""))
        helper.setText(R.id.tv6, item.distance.toString() + "km")
        // A null or non-numeric duration shows as 0 instead of throwing.
        helper.setText(R.id.tv7, AMapUtil.getTripTime(item.duration?.toIntOrNull() ?: 0))
        helper.setText(R.id.tv8, AMapUtil.getTripTime(item.totalDuration?.toIntOrNull() ?: 0))
        helper.addOnClickListener(R.id.iv_delete, R.id.bt_upload)
    }
}
