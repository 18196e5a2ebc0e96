/*
 * Fills each goods row from the fixed item_goods layout with a thumbnail, the goods name and its
 * point price.
 */
package com.briberix.app.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.GoodsBean
import com.briberix.app.utils.ImageLoader

class GoodsAdapter(
    private val context: Context?,
    data: MutableList<GoodsBean>
) : BaseQuickAdapter<GoodsBean, BaseViewHolder>(R.layout.item_goods, data) {

    override fun convert(helper: BaseViewHolder, item: GoodsBean) {
        // The image loads only when a context was given; otherwise ImageLoader is not called and
        // the thumbnail view is left as it is.
        context?.apply {
            ImageLoader.load(
                this,
                item.goodsImg,
                R.drawable.ic_paper_airplane,
                helper.getView(R.id.iv_thumb)
            )
        }
        helper.setText(R.id.tv3, item.goodsName)
        helper.setText(R.id.tv5, item.integral.toString() + "积分")
    }


}
