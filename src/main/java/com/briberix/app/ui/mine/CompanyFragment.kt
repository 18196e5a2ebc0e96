/*
 * Shows the companies the user has joined in a pull-to-refresh list and opens a detail screen when
 * one is tapped. The company list is fetched in three cases: on lazy load, on a pull to refresh,
 * and when a RfreshEvent arrives. Each fetch refills one shared list in place and then notifies
 * the adapter. Tapping a row copies that company's fields into a Bundle for CompanyDetailFragment.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.briberix.app.R
import com.briberix.app.adapter.CompanyAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserCompanyBean

import io.reactivex.rxkotlin.addTo

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_company.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description:  我加入的企业 - 列表
 */
class CompanyFragment : BaseFragment() {

    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced.
     */
    private var list = ArrayList<UserCompanyBean>()
    /**
     * Set only in initAdapter; the fetch callback uses it, so initAdapter must run before any
     * response arrives.
     */
    private lateinit var adapter: CompanyAdapter

    companion object {
        fun getInstance(bundle: Bundle?): CompanyFragment {
            val fragment = CompanyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_company

    override fun useEventBus(): Boolean = true

    /**
     * Priority 1 runs ahead of lower-priority subscribers. EventBus allows cancelEventDelivery
     * only in POSTING mode, and here it stops the event reaching those subscribers.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.POSTING)
    fun needRfresh(rfreshEvent: RfreshEvent) {
        getCompanyList()
        EventBus.getDefault().cancelEventDelivery(rfreshEvent)
    }

    private fun initAdapter() {
        adapter = CompanyAdapter(list)
        rv_company.layoutManager = LinearLayoutManager(mActivity)
        adapter.openLoadAnimation()
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as UserCompanyBean
            val bundle = Bundle()
            bundle.putString("companyName", bean.companyName)
            bundle.putString("inviteCode", bean.inviteCode)
            bundle.putString("regTime", bean.regTime)
            bundle.putLong("companyId", bean.companyId)
            bundle.putInt("isDefault", bean.isDefault)
            // Passes the number of companies currently listed, not a property of the tapped
            // company.
            bundle.putInt("size", list.size)
            start(CompanyDetailFragment.getInstance(bundle))
        }
        rv_company.adapter = adapter
    }

    override fun initView(view: View) {
        initAdapter()
        pull_to_refresh.setOnRefreshListener {
            getCompanyList()
        }
    }

    override fun lazyLoad() {
        getCompanyList()
    }

    private fun getCompanyList() {
        // addTo ties the request to startDisposable so it shares that container's lifetime.
        RetrofitHelper.service.getUserCompanyList(loginToken, -1).sss(this, false) {
            pull_to_refresh.isRefreshing = false
            // Clearing before the empty check means an empty response also removes rows shown
            // earlier.
            list.clear()
            if (it.data.userCompanyList.isEmpty()) {
                empty_view.show("无数据", null)
            } else {
                empty_view.hide()
                list.addAll(it.data.userCompanyList)
            }
            adapter.notifyDataSetChanged()
        }.addTo(startDisposable)
    }
}
