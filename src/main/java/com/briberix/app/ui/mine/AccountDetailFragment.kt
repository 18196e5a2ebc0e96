/*
 * Shows the details of one withdrawal record. lazyLoad takes the record id from the "id" argument
 * and calls getDetail. getDetail fetches the record with the login token and fills the amount,
 * type, status, fee, balance and arrival-time labels. It also shows the trip block, or hides it
 * when the record has no trip. The request's subscription is added to the base fragment's
 * disposable() container.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.qmuiteam.qmui.widget.QMUIEmptyView
import io.reactivex.rxkotlin.addTo
import java.text.DecimalFormat

class AccountDetailFragment : BaseFragment() {
    /**
     * Stays 0 until lazyLoad reads the argument, and 0 is also the fallback when the "id" key is
     * absent.
     */
    var withdrawalId: Long = 0

    override fun initView(view: View) {
        toolbar()?.setOnRightClickCallback { pop() }
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, so 12.5f becomes "12.50"
     * and 0f becomes "0.00".
     */
    private fun getAmount(amount: Float): String = DecimalFormat("#0.00").format(amount)

    /**
     *  获取明细详情
     */
    private fun getDetail(id: Long){
        // The lambda given to sss receives the response as it and reads its data.withdrawalInfo.
        // Its second argument here is false.
        RetrofitHelper.service.getWithdrawalInfo(loginToken(), id)
            .sss(this, false) {
                // The empty view is hidden only once a response reaches this lambda, so it stays
                // up if the request produces none.
                requireView().findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                val withdrawalInfo = it.data.withdrawalInfo
                requireView().findViewById<TextView>(R.id.tv_amount).text =
                    "¥" + getAmount(withdrawalInfo.nowAmount)
                requireView().findViewById<TextView>(R.id.tv_type).text =
                    withdrawalInfo.withdrawalDesc
                requireView().findViewById<TextView>(R.id.tv_status).text =
                    withdrawalInfo.state
                requireView().findViewById<TextView>(R.id.tv_tax_fee).text =
                    getAmount(withdrawalInfo.feeAmount)
                requireView().findViewById<TextView>(R.id.tv_month_amount).text =
                    "¥${getAmount(withdrawalInfo.nowAmount)}"
                requireView().findViewById<TextView>(R.id.tv_balance).text =
                    "¥${getAmount(withdrawalInfo.afterAmount)}"
                requireView().findViewById<TextView>(R.id.tv_account_time).text =
                    (withdrawalInfo.toAccountTime.replace("T", " "))

                //处理用车信息
                val startAddress = withdrawalInfo.startAddress
                val endAddress = withdrawalInfo.endAddress
                // The trip block is shown only when both addresses are non-null and not blank. If
                // either is missing, the whole block is hidden and its time and trip id fields are
                // left unset.
                if(startAddress.isNullOrBlank() || endAddress.isNullOrBlank()){
                    requireView().findViewById<LinearLayout>(R.id.ll_trip).visibility = View.GONE
                }else{
                    requireView().findViewById<TextView>(R.id.tvStartAddress).text = withdrawalInfo.startAddress
                    requireView().findViewById<TextView>(R.id.tvEndAddress).text = withdrawalInfo.endAddress
                    requireView().findViewById<TextView>(R.id.tvStartTime).text = withdrawalInfo.startTime
                    requireView().findViewById<TextView>(R.id.tvEndTime).text = withdrawalInfo.endTime
                    requireView().findViewById<TextView>(R.id.tvTripId).text = withdrawalInfo.travelId.toString()
                }
            }.addTo(disposable())
    }

    override fun lazyLoad() {
        // The !! makes this throw if the fragment was created with null arguments.
        withdrawalId = arguments!!.getLong("id", 0)
        getDetail(withdrawalId)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_account_detail
    }

    companion object {
        fun getInstance(bundle: Bundle?) = AccountDetailFragment().apply {
            arguments = bundle
        }
    }
}
