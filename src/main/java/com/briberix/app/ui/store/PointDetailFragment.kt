/*
 * Lists integral records page by page, ten per request. lazyLoad asks for page 1, and the
 * adapter's load-more listener increments page and asks for the next one. Every response also
 * refreshes the current, gained and used totals at the top. Page 1 replaces the adapter data and
 * later pages append to it.
 */
package com.briberix.app.ui.store

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briberix.app.R
import com.briberix.app.adapter.PointAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.IntegralBean
import io.reactivex.rxkotlin.addTo

class PointDetailFragment : BaseFragment() {
    var page: Int = 1
    /**
     * The list handed to PointAdapter. The end-of-list check in getPointDetail reads it.
     */
    var list: ArrayList<IntegralBean> = arrayListOf()

    private val mAdapter: PointAdapter by lazy { PointAdapter(list) }

    companion object {
        fun getInstance(bundle: Bundle?): PointDetailFragment {
            val fragment = PointDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoad() {
        getPointDetail(page)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_point_detail
    }

    private fun initAdapter() {
        requireView().findViewById<RecyclerView>(R.id.rv_records).layoutManager =
            LinearLayoutManager(_mActivity)
        mAdapter.openLoadAnimation()
        mAdapter.setOnItemClickListener { _, _, _ ->

        }


        mAdapter.setOnLoadMoreListener({
            page++
            getPointDetail(page)
        }, requireView().findViewById(R.id.rv_records))
        requireView().findViewById<RecyclerView>(R.id.rv_records).adapter = mAdapter
    }


    /**
     * 获取积分明细
     */
    @SuppressLint("SetTextI18n")
    private fun getPointDetail(pageNum: Int) {
        sss(
            RetrofitHelper.service.getIntegralList(loginToken(), pageNum, 10), this, false
        ) {
            requireView().findViewById<TextView>(R.id.tv_point).text = it.data.integralInfo.nowIntegral.toString()
            requireView().findViewById<TextView>(R.id.tv_get).text = "获得积分：" + it.data.integralInfo.gotIntegral
            requireView().findViewById<TextView>(R.id.tv_used).text = "使用积分：" + it.data.integralInfo.usedIntegral

            if (pageNum == 1) {
                mAdapter.replaceData(it.data.integralList)
            } else {
                mAdapter.addData(
                    it.data.integralList
                )
            }
            // A short page ends loading only when list is non-empty. A page of 7 calls
            // loadMoreEnd(false). A full page of 10 calls loadMoreComplete, so the next scroll
            // requests page + 1. An empty list always gets loadMoreComplete.
            if (list.isNotEmpty() && it.data.integralList.size < 10) {
                mAdapter.loadMoreEnd(false)
            } else {
                mAdapter.loadMoreComplete()
            }
        }.addTo(disposable())
    }

    override fun initView(view: View) {
        initAdapter()
    }
}
