/*
 * Binds user card records to list rows, picking the layout from each item's type, filling amount,
 * type, expiry and terms, and switching coupon-type cards to the discount view.
 */
package com.briberix.app.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.UserCardBean

class CouponAdapter(data: MutableList<UserCardBean>) :
    BaseMultiItemQuickAdapter<UserCardBean, BaseViewHolder>(data) {

    init {
        // Types 1 and 2 share the used-card layout, and a type not registered here has no layout.
        addItemType(0, R.layout.item_coupon_new)
        addItemType(1, R.layout.item_coupon_used)
        addItemType(2, R.layout.item_coupon_used)
    }

    override fun convert(helper: BaseViewHolder, item: UserCardBean) {
        helper.setText(R.id.tv2, item.cardLines.toInt().toString())
        helper.setText(R.id.item, item.cardType)
        // endDate must hold at least ten characters or substring throws, and only its first ten
        // are shown.
        helper.setText(R.id.tv3, "有效期至:" + item.endDate.substring(0, 10))
        helper.setText(R.id.tv_detail, item.cardDescrition)
        helper.setText(R.id.tv_active, item.cardCondition)
        // This runs after the date line, so state 2 replaces the expiry text.
        if (item.cardState == 2) {
            helper.setText(R.id.tv3, "已过期")
        }
        helper.addOnClickListener(R.id.bt_use)
        if (item.cardType == "优惠券") {
            val tv1: TextView
            tv1 = helper.getView(R.id.tv1)
            tv1.visibility = View.GONE
            val tv3 =  helper.getView<TextView>(R.id.tv_discount)
            tv3.visibility = View.VISIBLE
            helper.setText(R.id.tv2, item.cardLines.toString())
        }
    }
}
