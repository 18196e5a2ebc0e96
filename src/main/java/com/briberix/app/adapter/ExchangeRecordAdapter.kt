/*
 * Binds each exchange record to an item_exchange_record row: goods image, name, quantity and
 * points, time and state. ll_item is registered as a child click, so taps reach the host's
 * child-click listener rather than an item click.
 */
package com.briberix.app.adapter

import com.briberix.app.R
import com.briberix.app.mvp.model.bean.ExchangeBean
import com.briberix.app.utils.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 兑换记录，点击条目（ll_item）查看详情
 */
class ExchangeRecordAdapter(data: MutableList<ExchangeBean>) :
    BaseQuickAdapter<ExchangeBean, BaseViewHolder>(R.layout.item_exchange_record, data) {

    override fun convert(helper: BaseViewHolder, item: ExchangeBean) {
        ImageLoader.load(helper.itemView.context, item.goodsImg, R.drawable.ic_empty_state, helper.getView(R.id.iv_goods))
        helper.setText(R.id.tv_name, item.goodsName)
        // With exchangeNum 2 and totalIntegral 100, the row shows "x2    100积分".
        helper.setText(R.id.tv_num, "x" + item.exchangeNum + "    " + item.totalIntegral + "积分")
        // Every "T" is replaced, so a timestamp shaped yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd
        // HH:mm:ss.
        helper.setText(R.id.tv_time, item.exchangeTime.replace("T", " "))
        helper.setText(R.id.tv_state, item.state)
        helper.addOnClickListener(R.id.ll_item)
    }
}
