/*
 * Shows the details of one withdrawal. When lazyLoad runs, it reads the "id" argument, requests
 * the record through RetrofitHelper with the token, and fills the layout's views from the
 * response. A non-blank reason switches the screen to a failed state. The help row opens a dialog
 * that can hand the number to the dialer, and the request's subscription is added to
 * disposables().
 */
package com.briberix.app.ui.mine

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

import io.reactivex.rxkotlin.addTo

import java.text.DecimalFormat

class WithdrawDetailFragment : BaseFragment() {
    /**
     * Holds 0 until lazyLoad reads it from arguments, and stays 0 if the "id" key is absent.
     */
    var withdrawalId: Long = 0

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_withdraw_detail
    }

    override fun initView(view: View) {
        // The toolbar's right action closes this fragment with pop().
        toolbar()?.setOnRightClickCallback {
            pop()
        }

        // 联系客服
        this.view!!.findViewById<LinearLayout>(R.id.ll_question).setOnClickListener {
            QMUIDialog.MessageDialogBuilder(mActivity)
                    .setTitle("联系客服")
                    .setMessage("400-000-0000")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction("确定") { dialog, _ ->
                        var intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"))
                        // ACTION_DIAL only pre-fills the dialer and does not place the call.
                        startActivity(intent)
                        dialog.dismiss()
                    }.show()
        }
    }

    override fun lazyLoad() {
        // Needs a non-null arguments bundle, as set by getInstance; without one, the !! throws.
        withdrawalId = arguments!!.getLong("id", 0)
        getDetail(withdrawalId)
    }

    /**
     * 金额，保留两位小数
     */
    private fun getAmount(amount: Float): String {
        // "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5f gives "0.50"
        // and 3f gives "3.00".
        return DecimalFormat("#0.00").format(amount)
    }

    private fun getDetail(id: Long) {
        RetrofitHelper.service.getWithdrawalInfo(token(), id)
                .sss(this, false) {
                    view!!.findViewById<QMUIEmptyView>(R.id.empty_view).hide()

                    val withdrawalInfo = it.data.withdrawalInfo
                    view!!.findViewById<TextView>(R.id.tv_amount).text = "¥"+ getAmount(withdrawalInfo.nowAmount)
                    // A non-blank reason marks the withdrawal as failed: the status text turns
                    // red, the balance row is hidden and the reason row is shown; otherwise the
                    // layout's default state stays.
                    if (!withdrawalInfo.reason.isBlank()) {
                        view!!.findViewById<TextView>(R.id.tv_status_end).setTextColor(ContextCompat.getColor(mActivity, R.color.Red))
                        view!!.findViewById<TextView>(R.id.tv_status_end).text = "提现失败"
                        view!!.findViewById<LinearLayout>(R.id.ll_balance).visibility = View.GONE
                        view!!.findViewById<LinearLayout>(R.id.ll_reason).visibility = View.VISIBLE
                        view!!.findViewById<TextView>(R.id.tv_reason).text = withdrawalInfo.reason
                    }
                    // Replacing "T" with a newline puts the date and time parts on two lines.
                    view!!.findViewById<TextView>(R.id.tv_time_start).text = withdrawalInfo.addTime.replace("T", "\n")
                    view!!.findViewById<TextView>(R.id.tv_time_end).text = withdrawalInfo.toAccountTime.replace("T", "\n")
                    view!!.findViewById<TextView>(R.id.tv_balance).text = "¥"+ getAmount(withdrawalInfo.afterAmount)
                    // Replaces only the character at index 4, so "abcdefg" becomes "abcd*fg"; the
                    // string needs at least five characters.
                    view!!.findViewById<TextView>(R.id.tv_withdraw_type).text = withdrawalInfo.withdrawalType.replaceRange(4,5,"*")
                    view!!.findViewById<TextView>(R.id.tv_id).text = withdrawalInfo.withdrawalId.toString()
                }.addTo(disposables())
    }

    companion object {
        /**
         * The bundle should carry a Long under "id" for lazyLoad to read.
         */
        fun getInstance(bundle: Bundle?): WithdrawDetailFragment {
            var fragment = WithdrawDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
