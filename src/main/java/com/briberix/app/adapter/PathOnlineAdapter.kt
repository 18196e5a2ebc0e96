/*
 * Shows trip records grouped under header rows. Headers show the group text, and each trip row
 * shows the scenario, travel type with start time, distance, sport time, a duration that AMapUtil
 * computes from the start and end times, and a thumbnail.
 */
package com.briberix.app.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.PathSection
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.ImageLoader

class PathOnlineAdapter(
    private val context: Context?, layoutResId: Int, sectionHeadResId: Int,
    data: MutableList<PathSection>
) : BaseSectionQuickAdapter<PathSection, BaseViewHolder>(layoutResId, sectionHeadResId, data) {
    override fun convertHead(helper: BaseViewHolder, item: PathSection) {
        helper.setText(R.id.tv_group_time, item.header)
    }

    override fun convert(helper: BaseViewHolder, item: PathSection) {
        val onlinePath = item.t
        helper.setText(R.id.tv_scene, onlinePath.scenarioName)
        // The T between the date and time parts of startTime is replaced with a space for display.
        helper.setText(R.id.tv4, onlinePath.travelTypeName + "  " + onlinePath.startTime.replace("T", " "))
        helper.setText(R.id.tv6, onlinePath.actualKM.toString() + "km")
        helper.setText(R.id.tv7, onlinePath.sportTime)
        helper.setText(R.id.tv8, AMapUtil.getDurTime(onlinePath.startTime, onlinePath.endTime))
        context?.apply {
            ImageLoader.load(this, onlinePath.travelImg, R.mipmap.bg_path, helper.getView(R.id.iv_thumb))
        }
        // Taps on the delete icon go to the adapter's child-click listener, not to the row click.
        helper.addOnClickListener(R.id.iv_delete)
    }

}
