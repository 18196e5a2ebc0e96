/*
 * Shows each TravelTypeBean as one item_text row holding its travelTypeName, with no click
 * handling set here.
 */
package com.briberix.app.adapter

import com.briberix.app.R
import com.briberix.app.mvp.model.bean.TravelTypeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 出行方式选择
 */
class TripTypeItemAdapter(data: MutableList<TravelTypeBean>) :
    BaseQuickAdapter<TravelTypeBean, BaseViewHolder>(R.layout.item_text, data) {

    override fun convert(helper: BaseViewHolder, item: TravelTypeBean) {
        helper.setText(R.id.tv_item, item.travelTypeName)
    }
}
