/*
 * Shows the company's project list and returns the chosen project name to the caller through
 * setResult, finishing right after any choice. Data is fetched once in initData and appended to
 * the list the adapter holds. The request's Disposable is kept so that onDestroy can dispose it.
 */
package com.briberix.app.ui.trip

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.briberix.app.R
import com.briberix.app.adapter.ItemAdapter
import com.briberix.app.base.BaseActivity
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.ProjectBean
import com.briberix.app.utils.Preference
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_project_list.*

/**
 * 项目列表
 */
class CarListActivity : BaseActivity() {

    private var dis: Disposable? = null
    var loginToken: String by Preference("login_token", "")
    internal var list: ArrayList<ProjectBean> = ArrayList()
    private var page = 1
    private val mAdapter: ItemAdapter by lazy { ItemAdapter(list) }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_project_list
    }

    // This appends rather than replaces, so each call adds the whole response again. The empty
    // view is hidden once any response arrives.
    private fun getInfo() {
        dis = RetrofitHelper.service.getCompanyProjectList(loginToken)
            .sss(null, false) {
                list.addAll(it.data.projectlist)
                empty_view.hide()
                mAdapter.notifyDataSetChanged()
            }
    }

    override fun initData() {
        getInfo()
    }

    override fun onDestroy() {
        // Disposing before super keeps the pending callback from running after the activity is
        // destroyed.
        dis?.dispose()
        super.onDestroy()
    }

    override fun initView() {
        // The none option returns a fixed project name literal instead of a list entry.
        tv_none.setOnClickListener {
            val intent = Intent()
            intent.putExtra("projectName", "无项目")
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            run {
                val intent = Intent()
                // Reads the name from the same list the adapter displays, so the clicked position
                // maps directly to an entry.
                intent.putExtra("projectName", list[position].projectName)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        recyclerView.adapter = mAdapter
    }
}
