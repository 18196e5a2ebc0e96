/*
 * Shows the logged-in user's online trip records as a paged, sectioned list with pull-to-refresh,
 * load-more, tap to open and a child click to delete. lazyLoad fetches the first page only when
 * the user is logged in; otherwise it disables refresh and shows an empty state. getPaths turns
 * each server group into a date header followed by its trip rows. It replaces the adapter data on
 * page 1 and appends on later pages, tracking progress in the shared page field. refresh and a
 * successful delete both reset page to 1, clear list and fetch again.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.briberix.app.R
import com.briberix.app.adapter.PathOnlineAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.PathSection
import com.briberix.app.mvp.model.bean.TravelInfo
import com.briberix.app.ui.trip.RecordPathFragment
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import io.reactivex.rxkotlin.addTo
import me.yokeyword.fragmentation.SupportFragment

/**
 *  @Package: com.briberix.app.ui.mine
 *  @Description: 行车记录 线上轨迹
 */
class PathsOnlineFragment : BaseFragment() {
    /**
     * The list handed to the adapter when it is built; refresh clears it and then notifies the
     * adapter.
     */
    var list: ArrayList<PathSection> = ArrayList()
    /**
     * Next page to request, starting at 1; load-more increments it before fetching and refresh
     * resets it to 1.
     */
    var page: Int = 1
    /**
     * Built on first access in initAdapter, with one layout for trip rows and one for date header
     * rows.
     */
    private val mAdapter: PathOnlineAdapter by lazy {
        PathOnlineAdapter(context, R.layout.item_section_content, R.layout.item_section_head, list)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_path_online
    }

    override fun initView(view: View) {
        initAdapter()
        // A swipe down calls refresh, which starts again from page 1.
        this.view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setOnRefreshListener { refresh() }
    }

    override fun lazyLoad() {
        // A logged-out user gets no request; refresh is disabled so swiping cannot start one
        // either.
        if (isLogin()) {
            getPaths(page)
        } else {
            view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isEnabled = false
            view!!.findViewById<QMUIEmptyView>(R.id.empty_view).show("未登录", "")
        }
    }

    private fun initAdapter() {
        val recyclerView: RecyclerView = view!!.findViewById(R.id.rv_records)
        recyclerView.layoutManager = (LinearLayoutManager(_mActivity))
        mAdapter.run {
            openLoadAnimation()
            // Header rows hold only a date, so taps on them are ignored. A trip row opens
            // RecordPathFragment in the parent's stack with isLocal false and that row's travelId,
            // so the parent must be a SupportFragment.
            setOnItemClickListener { adapter, view, i ->
                val entity: PathSection = adapter.getItem(i) as PathSection
                //如果点击的是Header 直接return掉
                if (entity.isHeader) {
                    return@setOnItemClickListener
                }
                //点击的是具体的item
                (parentFragment as SupportFragment).start(RecordPathFragment.getInstance(Bundle().apply {
                    putBoolean("isLocal", false)
                    putLong("travelId", (entity.t as TravelInfo).travelId)
                }))
            }
            // Any child click on a row asks for confirmation before deleting. The row is looked up
            // again at confirm time using the same position i.
            setOnItemChildClickListener { adapter, _, i ->
                QMUIDialog.MessageDialogBuilder(_mActivity).run {
                    setTitle("删除行程")
                    setMessage("您确定要删除此次行程吗")
                    addAction("取消", object :QMUIDialogAction.ActionListener{
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            dialog!!.dismiss()
                        }
                    })
                    addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            val entity: PathSection = adapter.getItem(i) as PathSection
                            delTravelInfo((entity.t as TravelInfo).travelId,i)
                            dialog!!.dismiss()
                        }
                    })
                    show()
                }
            }
            // Load-more advances page before fetching; the RecyclerView is passed in as the list
            // being scrolled.
            setOnLoadMoreListener({
                page++
                getPaths(page)
            }, view!!.findViewById(R.id.rv_records))
        }
        view!!.findViewById<RecyclerView>(R.id.rv_records).adapter = mAdapter
    }

    private fun refresh() {
        // Clearing and notifying before the fetch empties the screen at once, and page 1 then
        // replaces the data.
        page = 1
        list.clear()
        mAdapter.notifyDataSetChanged()
        getPaths(page)
    }

    private fun getPaths(page: Int) {
        // The loading state is turned on for every fetch and ends when the result handler calls
        // show or hide.
        view!!.findViewById<QMUIEmptyView>(R.id.empty_view).setLoadingShowing(true)
        // Asks for 5 trips per page with the login token.
        RetrofitHelper.service.getTravelList(loginToken(), page, 5)
            .sss(this, false) {
                val list1 = ArrayList<PathSection>()
                view!!.findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false
                mAdapter.setEnableLoadMore(true)
                // Flattens the groups: for example, groups of 2 and 3 trips give 7 entries
                // (header, 2 trips, header, 3 trips).
                if (!it.data.travelInfoList.isNullOrEmpty()) {
                    it.data.travelInfoList.forEach { data ->
                        list1.add(PathSection(true, data.groupDate))
                        data.infoList.forEach { info ->
                            list1.add(PathSection(info))
                        }
                    }
                }
                // Page 1 replaces everything so a refresh keeps no stale rows; later pages append.
                if (page == 1) {
                    mAdapter.replaceData(list1)
                } else {
                    mAdapter.addData(list1)
                }
                if (list.isEmpty() && page == 1) {
                    view!!.findViewById<QMUIEmptyView>(R.id.empty_view).show("无数据", "下拉刷新重新获取")
                } else {
                    view!!.findViewById<QMUIEmptyView>(R.id.empty_view).hide()
                }
                // An empty page ends load-more. Any non-empty page calls loadMoreComplete, so
                // scrolling can request the next page.
                if (it.data.travelInfoList.isNullOrEmpty() && it.data.travelInfoList.size<5) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreComplete()
                }

            }.addTo(disposable())
    }

    /**
     * Deletes a trip on the server. On success the whole list is reloaded from page 1 instead of
     * removing the row at position, and the server message is shown.
     */
    private fun delTravelInfo(tripId: Long,position: Int){
        RetrofitHelper.service.delTravelInfo(loginToken(),tripId)
            .sss(this) {
                refresh()
                showToast(this,it.msg)
            }
    }

    companion object {
        /**
         * Factory that attaches the given arguments; args may be null.
         */
        fun getInstance(args: Bundle?): PathsOnlineFragment =
            PathsOnlineFragment().apply { arguments = args }
    }
}
