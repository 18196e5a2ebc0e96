/*
 * Renders withdrawal and balance records, signing and coloring the amount by whether the balance
 * rose, and coloring the status text red when a reason is present.
 */
package com.briberix.app.adapter

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.briberix.app.R
import com.briberix.app.mvp.model.bean.WithdrawInfo
import java.text.DecimalFormat

class WithdrawAdapter(
    private val context: Context?,
    data: MutableList<WithdrawInfo>
) : BaseQuickAdapter<WithdrawInfo, BaseViewHolder>(R.layout.item_withdraw_info, data) {

    /**
     * 判断小数点的格式，获得金额，切保留两位小数
     */
    private fun getAmount(amount: Float): String {
        // This always gives two decimals and at least one integer digit: 12f gives "12.00" and
        // 0.5f gives "0.50".
        val df = DecimalFormat("#0.00")
        return df.format(amount)
    }

    override fun convert(helper: BaseViewHolder, item: WithdrawInfo) {
        helper.setText(R.id.tv1, item.withdrawalDesc)
        helper.setText(R.id.tv8, item.addTime.replace("T", " "))
        helper.setText(R.id.tv_reason, item.state)
        // A rise from beforeAmount 100 to afterAmount 150 shows "+" in blue, while an equal or
        // lower afterAmount falls to the "-" and black branch.
        if (item.afterAmount > item.beforeAmount) {
            helper.setText(R.id.tv2, "+" + getAmount(item.nowAmount))
            (helper.getView(R.id.tv2) as TextView).setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.theme_blue
                )
            )
        } else {
            helper.setText(R.id.tv2, "-" + getAmount(item.nowAmount))
            (helper.getView(R.id.tv2) as TextView).setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.black
                )
            )
        }
        // Both branches set a color, so a reused row never keeps the previous item's color;
        // context must not be null here or the !! throws.
        if (item.reason.isNotEmpty()) {
            (helper.getView(R.id.tv_reason) as TextView).setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.Red
                )
            )
        } else {
            (helper.getView(R.id.tv_reason) as TextView).setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.item_date
                )
            )
        }
    }
}
