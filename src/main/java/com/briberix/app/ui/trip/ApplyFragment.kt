/*
 * Shows the user's pending trip applications in a paged list and lets each row call a contact,
 * delete the application or start the trip. getApplyList fetches ten items per page: the first
 * page replaces the adapter data and the stored areaPoints, and later pages append.
 * Pull-to-refresh resets to page 1, and the adapter's load-more callback moves page forward.
 * Starting a trip posts a sticky StartRecordEvent with the route endpoints and points, then opens
 * RecordFragment with arguments that getBundle builds from the same item.
 */
package com.briberix.app.ui.trip

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.google.gson.Gson
import com.briberix.app.R
import com.briberix.app.adapter.ApplyAdapter
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.StartRecordEvent
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.AreaPoint
import com.briberix.app.mvp.model.bean.PointBean
import com.briberix.app.mvp.model.bean.UnTravelInfo
import com.briberix.app.utils.Preference
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_apply.*
import org.greenrobot.eventbus.EventBus

class ApplyFragment : BaseFragment() {

    companion object {
        /**
         * A null bundle leaves the fragment's arguments null.
         */
        fun getInstance(bundle: Bundle?): ApplyFragment {
            val fragment = ApplyFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Last page requested. Load-more increments it before fetching, and pull-to-refresh sets it
     * back to 1.
     */
    var page = 1
    /**
     * Handed to the adapter when the adapter is created. Refresh clears it directly before
     * reloading.
     */
    var list: ArrayList<UnTravelInfo> = ArrayList()
    /**
     * Area points from the latest first-page response, serialized into the bundle for the trip
     * type matched in getBundle.
     */
    var areaPoints: ArrayList<AreaPoint> = ArrayList()
    var phoneNumber: String by Preference("phone_number", "")
    /**
     * Built on first use, so it captures phoneNumber as stored at that moment.
     */
    internal val mAdapter: ApplyAdapter by lazy { ApplyAdapter(_mActivity, list, phoneNumber) }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_apply
    }

    override fun lazyLoad() {
        getApplyList(1)
    }

    /**
     * Removes the row only after the server call succeeds, using the position captured when the
     * row was clicked.
     */
    private fun deleteApplayTrip(unTravelInfo: UnTravelInfo, position: Int) {
        RetrofitHelper.service.deleteTravelApplyInfo(loginToken, unTravelInfo.travelApplyId)
            .sss(this) {
                mAdapter.remove(position)
            }
    }

    /**
     * The parameter shadows the page field, so each caller passes the page it wants.
     */
    private fun getApplyList(page: Int) {
        empty_view.setLoadingShowing(true)
        RetrofitHelper.service.GetUnTravelList(loginToken, page, 10)
            .sss(this, false) {
                val newTripList = ArrayList<UnTravelInfo>()
                // Every successful response stops the refresh spinner and re-enables load-more,
                // whichever page was loaded.
                pull_to_refresh.isRefreshing = false
                mAdapter.setEnableLoadMore(true)
                newTripList.addAll(it.data.unTravelList)
                // Only the first page resets areaPoints, so appended pages keep the area points
                // from page 1.
                if (page == 1) {
                    mAdapter.replaceData(newTripList)
                    areaPoints.clear()
                    areaPoints.addAll(it.data.areaPoints)
                } else {
                    mAdapter.addData(newTripList)
                }
                // The empty message appears only for an empty first page. An empty later page only
                // ends loading.
                if (list.isEmpty() && page == 1) {
                    empty_view.show("无数据", "下拉刷新重新获取")
                } else {
                    empty_view.hide()
                }
                // Fewer items than the 10 requested marks the last page: 7 items ends load-more,
                // while 10 items allows another request. A null list counts as 0.
                if ((it.data.unTravelList?.size ?: 0) < 10) {
                    mAdapter.loadMoreEnd(false)
                } else {
                    mAdapter.loadMoreComplete()
                }
            }.addTo(disposable())
    }

    /**
     * Copies the item's route, scenario, car, estimate and driver fields into RecordFragment's
     * arguments, and sets both the one-key and fast flags to false.
     */
    internal fun getBundle(item: UnTravelInfo): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("isLogin", isLogin)
        bundle.putString("loginToken", loginToken)
        bundle.putString("address", item.startAddress)
        bundle.putDouble("lat", item.startLatitude)
        bundle.putDouble("lon", item.startLongitude)
        bundle.putString("scene", item.scenarioName)
        bundle.putString("type", item.travelTypeName)
        bundle.putBoolean("isOneKey", false)
        bundle.putBoolean("isFast", false)
        bundle.putLong("scenarioId", item.scenarioId)
        bundle.putLong("travelTypeId", item.travelTypeId)
        bundle.putLong("userCarId", item.userCarId)
        bundle.putString("userPlateNumber", item.userPlateNumber)
        bundle.putString("referArriveTime", item.referArriveTime)
        bundle.putFloat("referKM", item.referKM)
        bundle.putString("referTravelTime", item.referTravelTime)
        bundle.putLong("travelApplyId", item.travelApplyId)
        bundle.putString("projectName", item.projectName)
        bundle.putString("driver", item.driver)
        bundle.putString("driverPhone", item.driverPhone)
        // Area points are serialized to JSON only when the trip type name equals this literal.
        // Other types carry no areaPoints key.
        if (item.travelTypeName == "公车出行") {
            bundle.putString("areaPoints", Gson().toJson(areaPoints))
        }
        return bundle
    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(_mActivity)
        mAdapter.openLoadAnimation()
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as UnTravelInfo
            when (view.id) {
                R.id.call -> {
                    // Call the driver unless the current user is the driver, then call the applicant
                    if (phoneNumber != item.driverPhone && item.driverPhone?.isBlank() == false) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.driverPhone}"))
                        startActivity(intent)
                    } else if (phoneNumber == item.driverPhone) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.userName}"))
                        startActivity(intent)
                    }
                }
                R.id.modify -> deleteApplayTrip(item, position)
                R.id.start -> {
                    QMUIDialog.MessageDialogBuilder(_mActivity).setTitle("马上出发？")
                        .addAction("取消") { dialog, _ -> dialog.dismiss() }
                        .addAction("确定",
                            object : QMUIDialogAction.ActionListener {
                                override fun onClick(
                                    dialog: QMUIDialog?,
                                    index: Int
                                ) {
                                    // This local list shadows the field and holds only the item's
                                    // route points. A null pointsList leaves it empty.
                                    val list = ArrayList<PointBean>()
                                    val startAddress = Tip()
                                    val endAddress = Tip()
                                    startAddress.setPostion(
                                        LatLonPoint(item.startLatitude, item.startLongitude))
                                    startAddress.name = item.startAddress
                                    startAddress.address = item.startAddress
                                    endAddress.setPostion(
                                        LatLonPoint(item.endLatitude, item.endLongitude))
                                    endAddress.name = item.endAddress
                                    endAddress.address = item.endAddress
                                    item.pointsList?.let { list.addAll(it) }
                                    // The event is posted as sticky before RecordFragment starts,
                                    // so the new fragment can still receive it after it registers
                                    // with EventBus.
                                    EventBus.getDefault()
                                        .postSticky(
                                            StartRecordEvent(
                                                startAddress,
                                                endAddress,
                                                list
                                            )
                                        )
                                    // getBundle reads the current areaPoints, so any area points
                                    // passed reflect the last first-page load.
                                    startWithPop(RecordFragment.getInstance(getBundle(item)))
                                    dialog?.dismiss()
                                }

                            })
                        .show()
                }
            }
        }
        // ++page advances the field before the request, so the first load-more asks for page 2.
        mAdapter.setOnLoadMoreListener({ getApplyList(++page) }, recyclerView)
        recyclerView.adapter = mAdapter
    }

    override fun initView(view: View) {
        initAdapter()
        // Clearing the list and notifying the adapter before fetching removes stale rows while
        // page 1 reloads.
        pull_to_refresh.setOnRefreshListener {
            page = 1
            list.clear()
            mAdapter.notifyDataSetChanged()
            getApplyList(page)
        }
    }

}
