/*
 * Lists the user's past exchanges ten at a time, with pull-to-refresh and scroll-to-load-more.
 * page holds the last requested page. lazyLoad fetches it, the load-more listener increments it
 * first, and refresh resets it to 1 and empties the list. getRecords replaces the rows for page 1
 * and appends them for later pages.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.briberix.app.R
import com.briberix.app.adapter.ExchangeRecordAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.ExchangeBean

import kotlinx.android.synthetic.main.fragment_exchange_record.*

class ExchangeRecordFragment : BaseFragment() {

    // Handed to the adapter when it is first created, and cleared on refresh.
    var list :ArrayList<ExchangeBean> = ArrayList()
    var page = 1
    private val mAdapter: ExchangeRecordAdapter by lazy { ExchangeRecordAdapter(list) }

    companion object {
        fun getInstance(bundle: Bundle?): ExchangeRecordFragment {
            val fragment = ExchangeRecordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun getRecords(page: Int) {
        RetrofitHelper.service.getExchangeList(
            loginToken(), page, 10
        )
            .sss(this, showProgress = false) {
                swipe_refresh.isRefreshing = false
                mAdapter.setEnableLoadMore(true)
                // The empty view is decided only on the first page, so an empty later page leaves
                // it as it was.
                if(page==1)rl_empty.visibility=if(it.data.exchangeList.isNullOrEmpty()) View.VISIBLE else View.GONE
                if (page == 1) mAdapter.replaceData(it.data.exchangeList) else mAdapter.addData(
                    it.data.exchangeList
                )
                // A page of fewer than 10 rows ends loading, for example 7 rows on page 3. When no
                // rows exist at all, loading is only marked complete.
                if (list.isNotEmpty() && it.data.exchangeList.size < 10) mAdapter.loadMoreEnd(false) else mAdapter.loadMoreComplete()
            }
    }


    private fun initAdapter() {
        rv_records.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter.openLoadAnimation()
        // A tap on a child view of a row opens the detail for that row's exchangeId.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ExchangeBean
            val bundle = Bundle()
            bundle.putLong("id", item.exchangeId)
            start(ExchangeDetailFragment.getInstance(bundle))
        }
        mAdapter.setOnLoadMoreListener({
            // page is raised before the request, so the fetch asks for the following page.
            page = page.plus(1)
            getRecords(page)
        }, rv_records)
        rv_records.adapter = mAdapter
    }

    private fun refresh() {
        page = 1
        list.clear()
        // Notifies the adapter right after clearing, so the old rows disappear before the first
        // page returns.
        mAdapter.notifyDataSetChanged()
        getRecords(page)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_exchange_record
    }

    override fun initView(view: View) {
        initAdapter()
        // The exchange button here only returns to the previous screen.
        bt_exchange.setOnClickListener { pop() }
        swipe_refresh.setOnRefreshListener { refresh() }
    }

    override fun lazyLoad() {
        getRecords(page)
    }
}
