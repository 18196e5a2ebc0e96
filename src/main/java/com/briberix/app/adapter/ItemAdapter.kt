/*
 * Shows each ProjectBean as one item_text row holding its projectName; no click handling is added
 * here.
 */
package com.briberix.app.adapter

import com.briberix.app.R
import com.briberix.app.mvp.model.bean.ProjectBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 项目选择
 */
class ItemAdapter(data: MutableList<ProjectBean>) : BaseQuickAdapter<ProjectBean, BaseViewHolder>(R.layout.item_text, data) {

    override fun convert(helper: BaseViewHolder, item: ProjectBean) {
        helper.setText(R.id.tv_item, item.projectName)
    }
}
