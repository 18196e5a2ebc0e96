/*
 * Lets the user choose a new default company from a list as part of leaving the current one.
 * lazyLoad reads the current companyId from the arguments and fetches the user's company list into
 * the shared list that the adapter shows. Tapping a row sends an exit request of type 3 that
 * carries both the company being left and the tapped one. On success it returns to CompanyFragment
 * and posts RfreshEvent so other screens reload.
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
import com.briberix.app.ext.showToast
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserCompanyBean
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_company_default.*
import org.greenrobot.eventbus.EventBus

class CompanyDefaultFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): CompanyDefaultFragment {
            val personListFragment = CompanyDefaultFragment()
            personListFragment.arguments = bundle
            return personListFragment
        }
    }

    /**
     * Id of the company being left; it stays 0 until lazyLoad reads the "companyId" argument.
     */
    internal var companyId: Long = 0

    /**
     * The same instance is handed to the adapter, so getCompanyList clears and refills it in place
     * instead of reassigning it, keeping the adapter's data in sync.
     */
    private var list = ArrayList<UserCompanyBean>()
    private lateinit var adapter: CompanyAdapter

    private fun initAdapter() {
        adapter = CompanyAdapter(list)
        rv_company.layoutManager = LinearLayoutManager(context)
        adapter.openLoadAnimation()
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.getItem(position) as UserCompanyBean
            // Type 3 is the manual-choice exit: the second id is the tapped company, unlike
            // CompanyDetailFragment.exitCompany, which always passes 0 in that slot.
            RetrofitHelper.service.exitUserCompany(loginToken, companyId, bean.companyId, 3)
                .sss(this@CompanyDefaultFragment) {
                    showToast(it.msg)
                    // Passing false keeps CompanyFragment on the stack and removes the screens
                    // above it, including this one and the detail screen that started it.
                    popTo(CompanyFragment::class.java, false)
                    EventBus.getDefault().post(RfreshEvent())
                }
                .addTo(mCompositeDisposable)
        }
        rv_company.adapter = adapter
    }

    fun getCompanyList() {
        RetrofitHelper.service.getUserCompanyList(loginToken, companyId)
            .sss(this) {
                list.clear()
                list.addAll(it.data.userCompanyList)
                adapter.notifyDataSetChanged()
            }.addTo(mCompositeDisposable)
    }

    override fun initView(view: View) {
        initAdapter()
    }

    override fun lazyLoad() {
        companyId = arguments!!.getLong("companyId", 0)
        getCompanyList()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_company_default
    }
}
