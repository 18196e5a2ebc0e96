/*
 * Lets the user pick a project from the list fetched with the stored login token and returns its
 * name to the caller with result code -1. initData starts the request, which fills the same list
 * the adapter wraps. Taps on a row or on the no-project option finish the activity with the
 * result. The subscription is disposed in onDestroy.
 */
package com.briberix.app.ui.trip

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briberix.app.R
import com.briberix.app.adapter.ItemAdapter
import com.briberix.app.base.BaseActivity
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.ProjectBean
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.QMUIEmptyView

import io.reactivex.disposables.Disposable

class ProjectListActivity : BaseActivity() {
    /**
     * Holds the request subscription so onDestroy can dispose it.
     */
    private var dis: Disposable? = null
    var loginToken by Preference("login_token", "")
    /**
     * The same instance the adapter is built with, so adding to it and then calling
     * notifyDataSetChanged refreshes the rows.
     */
    internal var list = ArrayList<ProjectBean>()
    private var page = 1
    private val mAdapter: ItemAdapter by lazy { ItemAdapter(list) }

    override fun initData() {
        getInfo()


    }

    private fun getInfo() {
        dis = RetrofitHelper.service.getCompanyProjectList(loginToken)
            .sss(null, false) {
                // Appends to the list. The empty view is hidden only when this success callback
                // runs.
                list.addAll(it.data.projectlist)
                findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                mAdapter.notifyDataSetChanged()
            }
    }

    override fun initView() {
        // The "necessary" extra defaults to false, so the no-project option and its description
        // stay visible only when a caller passes true.
        if (!intent.getBooleanExtra("necessary", false)) {
            findViewById<TextView>(R.id.tv_none).visibility = View.GONE
            findViewById<TextView>(R.id.tv_des).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_none).setOnClickListener {
            var intent = Intent()
            // Choosing no project returns the same result code as picking a row, with a fixed
            // project-name string.
            intent.putExtra("projectName", "无项目")
            setResult(-1, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent()
            // position indexes list directly, which matches the adapter's rows because both use
            // one list.
            intent.putExtra("projectName", list[position].projectName)
            setResult(-1, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun attachLayoutRes(): Int = R.layout.activity_project_list

    override fun onDestroy() {
        // Disposing before super.onDestroy() drops the pending request so its callback no longer
        // reaches this activity's views.
        dis?.dispose()
        super.onDestroy()
    }


}
