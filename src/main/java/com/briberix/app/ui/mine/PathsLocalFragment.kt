/*
 * Lists finished trip records stored in a local ObjectBox box, three at a time and newest first,
 * and lets the user open, delete or upload each one. lazyLoad creates the list and the box, wires
 * up the adapter and loads the first page. Pull-to-refresh and a RfreshEvent both reset page to 0
 * and reload. Loading more increments page, but the query offset comes from how many rows the
 * adapter already holds, so page mostly acts as a first-page flag. Uploading builds a
 * TravelInfoReq from a record; an empty end address is first resolved by reverse geocoding through
 * UploadPathOnGeocode, and otherwise the request is posted at once.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.google.gson.Gson
import com.briberix.app.R
import com.briberix.app.adapter.PathLocalAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.ObjectBox
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.bean.RecordBean_
import com.briberix.app.mvp.model.bean.UploadPointBean
import com.briberix.app.mvp.model.req.TravelInfoReq
import com.briberix.app.ui.trip.RecordPathFragment
import com.briberix.app.utils.AMapUtil
import com.briberix.app.utils.CommonUtil
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import io.reactivex.rxkotlin.addTo

import java.util.Date

import me.yokeyword.fragmentation.SupportFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PathsLocalFragment : BaseFragment() {

    companion object {
        /**
         * The bundle, which may be null, becomes the fragment's arguments unchanged.
         */
        fun getInstance(bundle: Bundle?): PathsLocalFragment {
            val fragment = PathsLocalFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Created in initAdapter, which only lazyLoad calls, so lazyLoad must run before getLocalPaths
     * or the refresh listener touch it.
     */
    internal lateinit var recordsAdapter: PathLocalAdapter

    internal lateinit var recordBox: Box<RecordBean>

    /**
     * 0 means the first page, whose rows replace the list; any other value appends rows.
     */
    var page: Long = 0

    /**
     * Backing list handed to the adapter; refresh paths clear it before reloading.
     */
    internal lateinit var recordsList: ArrayList<RecordBean>

    /**
     * Also stops the refresh spinner and turns load-more back on, which the refresh listener
     * switched off.
     */
    private fun getLocalPaths(page: Long) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).isRefreshing = false

        recordsAdapter.setEnableLoadMore(true)
        // three records per page, newest first, finished trips only
        val list = recordBox.query()
            .order(RecordBean_.startTime, QueryBuilder.DESCENDING)
            .notNull(RecordBean_.endTime)
            .build()
            .find(if (page == 0L) 0L else recordsAdapter.data.size.toLong(), 3)
        // The offset is 0 for page 0, and otherwise the adapter's current row count; for example,
        // with 6 rows shown, a load-more reads at most three records starting at offset 6.
        if (page == 0L) {
            recordsAdapter.replaceData(list)
        } else recordsAdapter.addData(list)
        // The empty view appears only when the first page is empty; an empty later page leaves the
        // shown rows in place.
        if (list.isNullOrEmpty() && page == 0L)
            requireView().findViewById<QMUIEmptyView>(R.id.empty_view)
                .show("无数据", null)
        else requireView().findViewById<QMUIEmptyView>(R.id.empty_view).hide()

        // Fewer than 3 rows means the end was reached; for example, 2 rows calls loadMoreEnd.
        // Exactly 3 still allows another load, which may return nothing.
        if (list.size < 3) {
            recordsAdapter.loadMoreEnd(false)
        } else {
            recordsAdapter.loadMoreComplete()
        }
    }

    private fun initAdapter() {
        recordsAdapter = PathLocalAdapter(recordsList)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_records)
        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        recyclerView.adapter = recordsAdapter
        recordsAdapter.openLoadAnimation()
        // A tap opens RecordPathFragment through the parent fragment, passing isLocal and the
        // record id, so the parent must be a SupportFragment or the cast throws.
        recordsAdapter.setOnItemClickListener { adapter, _, position ->
            val recordBean = adapter.getItem(position) as RecordBean
            Bundle().run {
                putBoolean("isLocal", true)
                putLong("recordId", recordBean.id)
                (parentFragment as SupportFragment).start(RecordPathFragment.getInstance(this))
            }
        }
        // Bumps page so getLocalPaths appends instead of replacing.
        recordsAdapter.setOnLoadMoreListener({
            page++
            getLocalPaths(page)
        }, requireView().findViewById(R.id.rv_records))
        // c is the clicked row's position, used both to read the record and to remove the row
        // afterwards.
        recordsAdapter.setOnItemChildClickListener { adapter, view, c ->
            val recordBean = adapter.getItem(c) as RecordBean
            when (view.id) {
                R.id.iv_delete -> QMUIDialog.MessageDialogBuilder(_mActivity)
                    .setTitle("删除行程")
                    .setMessage("您确定要删除该笔本地行程吗")
                    .addAction("取消") { dialog, _ -> dialog.dismiss() }
                    .addAction("确定", object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog?, index: Int) {
                            // The record is removed from the box first and then from the adapter
                            // by position.
                            recordBox.remove(recordBean)
                            recordsAdapter.remove(c)
                            dialog!!.dismiss()
                        }
                    })
                    .show()

                R.id.bt_upload -> {
                    // Uploading is offered only when logged in, because the request carries
                    // loginToken().
                    if (isLogin) {
                        showToast("开始上传")
                        uploadPath(adapter.getItem(c) as RecordBean, c)
                    } else {
                        showToast("请登录后再上传")
                    }

                }
                else -> {
                }
            }
        }
    }

    private fun uploadPath(record: RecordBean,position:Int) {
        showLoading()
        val uploadPointBeans: ArrayList<UploadPointBean> = arrayListOf()
        // Each stored location point is copied into an UploadPointBean, and the list is serialized
        // to JSON as records below.
        record.locationPoints.forEach {
            uploadPointBeans.add(
                UploadPointBean(
                    it.location,
                    it.locatetime,
                    it.speed
                )
            )
        }
        val uploadRequest = TravelInfoReq()
        uploadRequest.loginToken = loginToken()
        uploadRequest.scenarioName = record.scene
        uploadRequest.travelTypeName = record.type
        uploadRequest.scenarioId = record.scenarioId
        uploadRequest.travelTypeId = record.travelTypeId
        uploadRequest.userPlateNumber = record.userPlateNumber
        uploadRequest.userCarId = record.userCarId
        uploadRequest.startAddress = record.startAddress
        uploadRequest.startLatitude = record.startLat
        uploadRequest.startLongitude = record.startLon
        uploadRequest.endAddress = record.endAddress
        uploadRequest.endLatitude = record.endLat
        uploadRequest.endLongitude = record.endLon
        // record.startTime and record.endTime must match the yyyy-MM-dd HH:mm:ss pattern to be
        // parsed into dates.
        uploadRequest.startTime =
            Date(CommonUtil.getStringToDate(record.startTime, "yyyy-MM-dd HH:mm:ss"))
        uploadRequest.endTime = Date(CommonUtil.getStringToDate(record.endTime, "yyyy-MM-dd HH:mm:ss"))
        uploadRequest.avgSpeed = record.average.toFloat()
        uploadRequest.actualKM = record.distance
        uploadRequest.sportTime = AMapUtil.getTripTime(record.duration.toInt())
        uploadRequest.totalTime = AMapUtil.getTripTime(record.totalDuration.toInt())
        // The Boolean flags are sent as 1 or 0.
        uploadRequest.isFast = if (record.isFast) 1 else 0
        uploadRequest.isOneKey =
            if (record.isOneKey) 1 else 0
        uploadRequest.records = Gson().toJson(uploadPointBeans)
        uploadRequest.points = record.wayPoints
        // The upload number joins the login token with the record's start time string.
        uploadRequest.uploadNO = loginToken() + record.startTime
        uploadRequest.travelApplyId = record.travelApplyId

        uploadRequest.isLogin = record.isLogin
        uploadRequest.backAddress = record.backAddress
        uploadRequest.backLatitude = record.backLat
        uploadRequest.backLongitude = record.backLon
        uploadRequest.backTime = record.backTime
        uploadRequest.oriStartAddress = record.oriStartAddress
        uploadRequest.oriStartLatitude = record.oriStartLat
        uploadRequest.oriStartLongitude = record.oriStartLon
        uploadRequest.oriEndAddress = record.oriEndAddress
        uploadRequest.oriEndLatitude = record.oriEndLat
        uploadRequest.oriEndLongitude = record.oriEndLon
        // A blank start address gets a fixed label. The end check below tests only for empty, so a
        // blank end address is uploaded without geocoding.
        if (uploadRequest.startAddress.isNullOrBlank()) {
            uploadRequest.startAddress = "起点"
        }
        if (uploadRequest.endAddress.isNullOrEmpty()){
            // resolve the missing end address before uploading
            val geocoderSearch = GeocodeSearch(context)
            geocoderSearch.setOnGeocodeSearchListener(
                UploadPathOnGeocode(this, uploadRequest, record, position)
            )
            // Both end coordinates must be non-null here, or the !! throws.
            val latLonPoint = LatLonPoint(uploadRequest.endLatitude!!, uploadRequest.endLongitude!!)
            // Searches within 300 meters of the end point, using AMap coordinates.
            val query = RegeocodeQuery(latLonPoint, 300f, GeocodeSearch.AMAP)
            // This call is asynchronous; the loading indicator stays up and UploadPathOnGeocode
            // continues the upload with the same request, record and position.
            geocoderSearch.getFromLocationAsyn(query)
        }else{
            // The callback shows the server message, hides loading, and removes the record from
            // both the box and the list.
            RetrofitHelper.service.uploadTravelInfo(uploadRequest)
                .sss(this, false) {
                    showToast(it.msg)
                    hideLoading()
                    recordBox.remove(record)
                    recordsAdapter.remove(position)
                }.addTo(mCompositeDisposable)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_path_local
    }

    override fun initView(view: View) {
        // Load-more is disabled while reloading so it cannot append during the reset;
        // getLocalPaths turns it back on.
        requireView().findViewById<SwipeRefreshLayout>(R.id.pull_to_refresh).setOnRefreshListener {
            page = 0
            recordsAdapter.setEnableLoadMore(false)
            recordsList.clear()
            getLocalPaths(page)
        }
    }

    override fun lazyLoad() {

        // The list and the box must exist before initAdapter builds the adapter over them and the
        // first page loads.
        recordsList = arrayListOf()
        recordBox = ObjectBox.get().boxFor(RecordBean::class.java)

        initAdapter()
        getLocalPaths(0)
    }

    /**
     * Priority 2 with POSTING delivery allows cancelEventDelivery, which stops lower-priority
     * subscribers from receiving the same refresh.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.POSTING)
    fun needRfresh(rfreshEvent: RfreshEvent) {
        page = 0
        recordsList.clear()
        getLocalPaths(page)
        EventBus.getDefault().cancelEventDelivery(rfreshEvent)
    }

    override fun useEventBus(): Boolean {
        return true
    }

}
