/*
 * Lists the TravelTypeBean entries passed in the intent and returns the tapped one to the caller
 * as a RESULT_OK result. The title comes from the intent too. Refresh is disabled and the empty
 * view hidden because the list arrives complete. The list must be replaced before mAdapter is
 * first read, since the adapter keeps the list it gets on creation.
 */
package com.briberix.app.ui.trip

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.briberix.app.R
import com.briberix.app.adapter.TripTypeItemAdapter
import com.briberix.app.base.BaseActivity
import com.briberix.app.mvp.model.bean.TravelTypeBean
import com.briberix.app.widget.MyToolbar
import com.qmuiteam.qmui.widget.QMUIEmptyView

class TypeItemListActivity : BaseActivity() {

    var list : ArrayList<TravelTypeBean> = ArrayList()
    var page = 1
    /**
     * Lazy creation happens at first access, so the adapter receives the list read from the
     * intent, not this empty default.
     */
    private val mAdapter: TripTypeItemAdapter by lazy {
        TripTypeItemAdapter(list)
    }
    override fun initView() {
        // The "list" extra must be present; a missing extra makes the cast throw.
        list = (intent.getSerializableExtra("list") as ArrayList<TravelTypeBean>)
        findViewById<MyToolbar>(R.id.toolbar).setTitle(intent.getStringExtra("title"))

        findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isEnabled = false
        findViewById<QMUIEmptyView>(R.id.empty_view).hide()

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(this)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent()
            // 将数据添加到Intent中
            intent.putExtra("item", list[position].travelTypeName)

            // The "position" key carries travelTypeId, not the row index.
            intent.putExtra("position", list[position].travelTypeId)


            // 设置返回结果为RESULT_OK，并携带Intent
            setResult(Activity.RESULT_OK, intent)

            finish()
        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_apply
    }

    override fun initData() {

    }
}
