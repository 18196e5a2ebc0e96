/*
 * Lists the user's cards for one state code, with pull-to-refresh. getInstance stores the code,
 * and initView reads it back and wires up the list. Both the lazy first load and each pull run
 * getCoupon, which refills the shared list in place and toggles the empty view.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.briberix.app.R
import com.briberix.app.adapter.CouponAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserCardBean
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_coupon_list.view.*

class CouponListFragment : BaseFragment() {
    companion object {
        fun getInstance(cardState: Int):CouponListFragment{
            var fragment = CouponListFragment()
            var bundle = Bundle()
            // Stored under "state", the key initView reads; without it the state defaults to 0.
            bundle.putInt("state",cardState)
            fragment.arguments = bundle
            return fragment
        }
    }
    var state: Int = 0
    var list = arrayListOf<UserCardBean>()
    // Holds the list field itself, so getCoupon must refill that list rather than reassign it, or
    // the adapter keeps showing the old one.
    private val mAdapter: CouponAdapter by lazy { CouponAdapter(list) }
    override fun initView(view: View) {
        state = arguments!!.getInt("state", 0)
        initAdapter()

        rootView.pull_to_refresh.setOnRefreshListener {
            getCoupon(state)
        }
    }

    override fun lazyLoad() {
        getCoupon(state)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_coupon_list
    }

    private fun getCoupon(state: Int) {
        rootView.empty_view.setLoadingShowing(true)
        RetrofitHelper.service.getUserCardsList(loginToken(), state).sss(this, false) {
            rootView.pull_to_refresh.isRefreshing = false

            // Clearing first makes each reply replace the rows, so repeated pulls don't duplicate
            // cards.
            list.clear()
            list.addAll(it.data.usercards)
            mAdapter.notifyDataSetChanged()
            if (list.isEmpty()) {
                rootView.empty_view.show("无数据", "下拉刷新重新获取")
            } else {
                rootView.empty_view.hide()
            }
        }.addTo(disposable())
    }

    private fun initAdapter() {
        rootView.rv_list.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter.openLoadAnimation()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

        }
        rootView.rv_list.adapter = mAdapter
    }
}
