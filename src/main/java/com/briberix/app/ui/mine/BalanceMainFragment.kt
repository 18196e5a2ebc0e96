/*
 * Shows the user's balance and a paged list of this month's withdrawal records, and opens the
 * withdrawal, account-type, detail and history screens. lazyLoad sets a month-to-date range, then
 * requests the company's settlement day, the first page of records and the user info, each added
 * to the fragment's disposable container. Load-more increments the shared page field and reuses
 * the stored start and end dates. A refresh event resets the page to 1 and reloads the records and
 * the balance.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briberix.app.R
import com.briberix.app.adapter.WithdrawAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserInfoBean
import com.briberix.app.mvp.model.bean.WithdrawInfo
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import io.reactivex.rxkotlin.addTo
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_balance_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BalanceMainFragment : BaseFragment() {
    override fun attachLayoutRes(): Int = R.layout.fragment_balance_main
    override fun useEventBus() = true

    companion object {
        fun getInstance(bundle: Bundle?): BalanceMainFragment {
            val fragment = BalanceMainFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled in by lazyLoad. mMonth is 1-based because Calendar.MONTH starts at 0.
     */
    private var mYear: Int? = null
    private var mMonth: Int? = null
    private var mDay: Int? = null
    private var start = ""
    private var end = ""
    var page = 1
    private var userInfo: UserInfoBean? = null
    /**
     * Created on first access, which initAdapter triggers from initView.
     */
    private val mAdapter: WithdrawAdapter by lazy { WithdrawAdapter(_mActivity, list) }
    var list = arrayListOf<WithdrawInfo>()

    /**
     * Always gives two decimals, for example 12.5 becomes "12.50" and 0.5 becomes "0.50".
     */
    private fun getAmount(amount: Float): String {
        return DecimalFormat("#0.00").format(amount)
    }

    /**
     * Page 1 replaces the adapter's rows and later pages append to them. For 25 records the pages
     * hold 10, 10 and 5 rows, and the third page's 5 rows are fewer than 10, so loadMoreEnd stops
     * further requests.
     */
    private fun getBalanceList(page: Int, start: String, end: String) {
        empty_view.setLoadingShowing(true)
        RetrofitHelper.service.getWithdrawalListByPage(loginToken(), start, end, 10, page)
            .sss(this, false) {
                var list = arrayListOf<WithdrawInfo>()
                list.addAll(it.data.withdrawalList)
                mAdapter.run {
                    setEnableLoadMore(true)
                    if (page == 1) replaceData(list) else addData(list)
                }
                // The empty view appears only when the first page has no rows, so an empty later
                // page keeps the rows already shown.
                if (list.isNullOrEmpty() && page == 1) {
                    empty_view.show("本月无数据", null)
                } else empty_view.hide()
                // A page shorter than the page size of 10 is the last one
                if (list.isNullOrEmpty() || list.size < 10) mAdapter.loadMoreEnd(false) else mAdapter.loadMoreComplete()
            }
            .addTo(disposable())
    }


    private fun getCompanyInfo() {
        RetrofitHelper.service.getCompanyInfo(loginToken())
            .sss(this, true) {
                var companyInfo = it.data.companyInfo
                // A settlement day of 0 leaves tv_des with its layout text.
                if (companyInfo.settlementDay != 0) {
                    tv_des.text = "每月" + companyInfo.settlementDay + "号发放"
                }
            }
            .addTo(disposable())
    }

    private fun getUserInfo() {
        RetrofitHelper.service.getUserInfo(loginToken())
            .sss(this, false) {
                // Stored so that the withdraw and account-type buttons can pass it on.
                userInfo = it.data.userInfo
                tv_balance.text = "¥" + getAmount(userInfo!!.balance)
            }
            .addTo(disposable())
    }

    private fun initAdapter() {
        rv_records.layoutManager = LinearLayoutManager(_mActivity)
        rv_records.adapter = mAdapter
        mAdapter.run {
            openLoadAnimation()
            setOnItemClickListener { adapter, view, position ->

                var info = adapter.getItem(position) as WithdrawInfo
                val withdrawalDesc = info.withdrawalDesc
                val bundle = Bundle()
                bundle.putLong("id", info.withdrawalId)
                // Alipay withdrawals have their own detail page
                if (withdrawalDesc == "支付宝提现") start(WithdrawDetailFragment.getInstance(bundle)) else start(
                    AccountDetailFragment.getInstance(bundle)
                )
            }
            // The shared page field is incremented before the request, and updateInfo resets it to
            // 1.
            setOnLoadMoreListener({
                page += 1
                getBalanceList(page, start, end)
            }, rv_records)
        }
    }

    override fun initView(view: View) {
        initAdapter()
        toolbar()?.setOnRightClickCallback {
            val bundle = Bundle()
            // These values are null until getUserInfo has returned.
            bundle.putString("account", userInfo?.alipayAccount)
            bundle.putString("name", userInfo?.alipayName)
            start(WithdrawTypeFragment.getInstance(bundle))
        }
        bt_withdraw.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("userInfo", userInfo)
            start(WithdrawFragment.getInstance(bundle))
        }

        tv_more.setOnClickListener {
            // The month is not zero-padded, so month 3 gives "<year>-3".
            val time = mYear.toString() + "-" + mMonth.toString()
            val bundle = Bundle()
            bundle.putString("time", time)
            start(WithdrawHistoryFragment.getInstance(bundle))
        }


    }

    override fun lazyLoad() {
        var calendar = Calendar.getInstance()
        mYear = calendar.get(Calendar.YEAR)
        mMonth = calendar.get(Calendar.MONTH) + 1
        mDay = calendar.get(Calendar.DAY_OF_MONTH)
        // The range runs from the 1st to today without zero padding. On day 15 of month 3 it
        // becomes "<year>-3-01" to "<year>-3-15".
        start = "$mYear-$mMonth-01"
        end = "$mYear-$mMonth-$mDay"
        getCompanyInfo()
        getBalanceList(page, start, end)
        getUserInfo()
    }


    /**
     * POSTING runs this on the thread that posts the event. The page reset makes the new response
     * replace the list rather than append to it.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun updateInfo(rfreshEvent: RfreshEvent) {
        page = 1
        getBalanceList(page, start, end)
        getUserInfo()
    }


}
