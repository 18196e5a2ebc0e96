/*
 * Shows a paged list of withdrawal records for one calendar month, filtered by shared start and
 * end date strings. lazyLoad builds the first range from a "yyyy-MM" argument, while the month
 * picker, pull-to-refresh and load-more listener each reset or advance page and call
 * getBalanceList with the current start, end and page fields. getBalanceList asks for ten records
 * per page, replaces the adapter data on page 1 and appends on later pages, then decides whether
 * another page may follow. Tapping a record opens one of two detail screens, chosen by the
 * record's description.
 */
package com.briberix.app.ui.mine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.briberix.app.R
import com.briberix.app.adapter.WithdrawAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.WithdrawInfo
import com.briberix.app.utils.CommonUtil
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_withdraw_record.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * @Description 提现记录
 */
class WithdrawHistoryFragment : BaseFragment() {

    companion object {
        fun getInstance(bundle: Bundle?): WithdrawHistoryFragment {
            return WithdrawHistoryFragment().apply {
                arguments = bundle
            }
        }
    }

    lateinit var pvTime: TimePickerView
    /**
     * Backing list handed to the adapter; pull-to-refresh clears it directly, so it must be the
     * same instance the adapter displays.
     */
    private var list = ArrayList<WithdrawInfo>()
    /**
     * One-based page index; every path that starts a new range sets it back to 1 so the next
     * response replaces the rows instead of appending.
     */
    private var page: Int = 1
    /**
     * Start and end are "year-month-day" strings; they are filled in by lazyLoad or the picker
     * before any request is sent.
     */
    private var start: String = ""
    private var end: String = ""
    lateinit var time:String

    private val mAdapter by lazy { WithdrawAdapter(_mActivity, list) }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_withdraw_record
    }

    override fun initView(view: View) {
        initAdapter()
        initTimePicker()
        tv_date.setOnClickListener {
            pvTime.show()
        }
        swipe_refresh_widget.setOnRefreshListener {
            page = 1
            list.clear()
            mAdapter.notifyDataSetChanged()
            getBalanceList(page, start, end)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initTimePicker() {
        // On a pick, only year and month matter: for the second month of a leap year, month is 2
        // and the last day is 29, so start becomes "year-2-01" and end "year-2-29", without
        // zero-padding, while the label uses the padded "yyyy-MM" form.
        pvTime = TimePickerBuilder(_mActivity, OnTimeSelectListener { date, v ->

            var str = CommonUtil.getDateToString(date.time, "yyyy-MM")
            val calendar = Calendar.getInstance()
            calendar.time = date
            val year = calendar.get(Calendar.YEAR)
            val month = calendar.get(Calendar.MONTH) + 1  //输出月份是0-11，所以要+1
            // Number of days in the picked month (28 to 31), used as the last day of the range.
            val activityMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            start = "$year-$month-01"
            end = "$year-$month-$activityMaximum"
            tv_date.text = str
            page = 1
            getBalanceList(page, start, end)


        })
            .setType(booleanArrayOf(true, true, false, false, false, false)) //分别对应年月日时分秒
            .build()
    }

    /**
     * Expects a "yyyy-MM" string under "time"; for a month of 30 days, start is "time-01" and end
     * "time-30", with the month kept as given.
     */
    override fun lazyLoad() {
        time = arguments!!.getString("time","")
        start = "$time-01"
        val monthCalendar = Calendar.getInstance()
        monthCalendar.time = SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(time)
        end = "$time-${monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)}"
        tv_date.text = time
        getBalanceList(page, start, end)
    }




    private fun initAdapter() {
        rv_records.layoutManager = LinearLayoutManager(_mActivity)
        rv_records.adapter = mAdapter
        mAdapter.openLoadAnimation()
        // Passes the record's withdrawalId as "id"; a description equal to the fixed string opens
        // WithdrawDetailFragment, and any other description opens AccountDetailFragment.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var info = adapter.getItem(position) as WithdrawInfo
            var desc = info.withdrawalDesc
            val bundle = Bundle()
            bundle.putLong("id", info.withdrawalId)
            if (desc == "支付宝提现") {
                start(WithdrawDetailFragment.getInstance(bundle))

            } else {
                start(AccountDetailFragment.getInstance(bundle))

            }
        }
        // Advances the page before asking, so the request fetches the next ten records for the
        // same range.
        mAdapter.setOnLoadMoreListener({
            page++
            getBalanceList(page, start, end)
        }, rv_records)
    }


    private fun getBalanceList(page: Int, start: String, end: String) {
        empty_view.setLoadingShowing(true)
        RetrofitHelper.getService()
            .getWithdrawalListByPage(getToken(), start, end, 10, page).sss(this, false) {
                // Stops the refresh spinner on each successful response, whether or not it came
                // from a pull.
                swipe_refresh_widget.isRefreshing = false
                var realList = ArrayList<WithdrawInfo>()
                realList.addAll(it.data.withdrawalList)
                mAdapter.setEnableLoadMore(true)
                if (page == 1) {
                    mAdapter.replaceData(realList)
                } else {
                    mAdapter.addData(realList)
                }
                // The empty-month message appears only when the first page is empty; an empty
                // later page keeps the rows already shown.
                if (realList.isEmpty() && page == 1) empty_view.show("本月无数据", null) else empty_view.hide()

                // With a page size of 10, a short page such as 7 rows marks the end; exactly 10
                // allows another request, which ends loading if it returns nothing.
                if (realList.isEmpty() || realList.size < 10) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreComplete()
                }
            }.addTo(compositeDisposable)
    }


}
