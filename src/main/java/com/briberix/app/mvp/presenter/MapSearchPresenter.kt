/*
 * Backs a map search screen where the user picks a start, an end and up to three waypoints, then
 * either submits a travel application or opens a recording screen with that route. Search text
 * becomes AMap input tips, which arrive asynchronously in onGetInputtips. A chosen tip is stored
 * in a slot by index: 0 is the start, 1 the end, and 2 to 4 are waypoints. saveTip, removeTip and
 * checkTip all use these same indices. attachView must run first, because it loads mHistorylist
 * and builds mRouteSearch, and later calls rely on both.
 */
package com.briberix.app.mvp.presenter

import android.os.Bundle
import android.widget.EditText
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.amap.api.services.core.AMapException
import com.google.gson.Gson
import com.briberix.app.base.BasePresenter
import com.briberix.app.event.StartRecordEvent
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.MapSearchContract
import com.briberix.app.mvp.model.MapSearchModel
import com.briberix.app.mvp.model.bean.PointBean
import com.briberix.app.mvp.model.req.TravelApplyReq
import com.briberix.app.ui.trip.MapSearchFragment
import com.briberix.app.ui.trip.RecordFragment
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * 地图搜索Presenter
 */
class MapSearchPresenter : BasePresenter<MapSearchContract.Model, MapSearchContract.View>(),
    MapSearchContract.Presenter, Inputtips.InputtipsListener {

    /**
     * History tips, newest first; lateinit, so reading it before attachView has loaded it throws.
     */
    lateinit var mHistorylist: ArrayList<Tip>
    /**
     * Tips from the latest query that passed the address filter; onGetInputtips builds a new list
     * on every callback.
     */
    lateinit var mSearchlist: ArrayList<Tip>
    var mRouteSearch: RouteSearch? = null
    var start: Tip? = null
    var end: Tip? = null
    var way1: Tip? = null
    var way2: Tip? = null
    var way3: Tip? = null
    /**
     * Waypoint coordinates rebuilt by drawLine; the drive listener later passes the same list to
     * the overlay.
     */
    var waylist: ArrayList<LatLonPoint> = ArrayList()
    /**
     * The latest search text; a tip reply is handled only if its query text still equals this. For
     * example, typing "a" then "ab" makes the late reply for "a" be dropped.
     */
    var keyWord = ""

    /**
     * These three flags are set from addedServiceList in getScene: upload from the first entry,
     * project and necessary from the second.
     */
    var upload: Boolean = false
    var project: Boolean = false
    var necessary: Boolean = false

    override fun cleanHistory() {
        mModel?.cleanHistory()
        // The list is reread from the model after clearing, so the shown list matches what is
        // stored.
        mHistorylist = mModel!!.getHistoryTips()
        mView?.updateTips(mHistorylist)
    }

    override fun getScene(loginToken: String) {
        mModel?.getScene(loginToken)?.ss(mModel, mView, false) {
            // When addedServiceList is null or empty, the flags keep their earlier values.
            if (!it.data.addedServiceList.isNullOrEmpty()) {
                upload = it.data.addedServiceList.first().enable == 1 && it.data.addedServiceList.first().state == 1
                project = it.data.addedServiceList[1].enable == 1 && it.data.addedServiceList[1].state == 1
                necessary = it.data.addedServiceList[1].isNecessary == 1
            }
            // showScene is called only when scenarioList is not null and not empty.
            if (!it.data.scenarioList.isNullOrEmpty()){
                mView?.showScene(
                    it.data.scenarioList,
                    it.data.lastUseCar,
                    it.data.auditInfo,
                    upload,
                    project,
                    necessary
                )
            }
        }
    }

    override fun onGetInputtips(list: MutableList<Tip>?, code: Int) {
        // A new list is made on each callback, so results from earlier queries never pile up.
        mSearchlist = ArrayList()
        if (null != list) {
            for (tip in list) {
                // Tips whose address is empty are dropped; if every tip is dropped, a message is
                // shown in place of a list.
                if (tip.address.isNotEmpty()) {
                    mSearchlist.add(tip)
                }
            }
        }

        if (mSearchlist.size > 0) {
            mView?.updateTips(mSearchlist)
        } else {
            mView?.showMsg("无记录，请重新搜索")
        }
    }

    override fun search(s: String, city: String?) {
        keyWord = s
        // Empty text shows the history and sends no query.
        if (s.isEmpty()) {
            mView?.updateTips(mHistorylist)
        } else {
            val inputTipsQuery = InputtipsQuery(s, city)
            // With cityLimit false, tips outside the given city can be returned too.
            inputTipsQuery.cityLimit = false

            // This cast needs the attached view to be a MapSearchFragment.
            val inputtips = Inputtips((mView as MapSearchFragment).context, inputTipsQuery)
            // The callback compares the captured text s with keyWord, which may have changed, so
            // only the newest query updates the view.
            inputtips.setInputtipsListener { list, code -> if (s == keyWord) onGetInputtips(list, code) }
            inputtips.requestInputtipsAsyn()
        }
    }

    override fun saveTip(tip: Tip, which: Int, save: Boolean) {
        if (save) {
            // The tip goes in at the front, and the LinkedHashSet keeps only the first copy, as
            // far as Tip equality sees copies. For example, history [B, A] with A picked becomes
            // [A, B, A], then [A, B].
            mHistorylist.add(0, tip)
            val linkedHashSet = LinkedHashSet(mHistorylist)
            mHistorylist.clear()
            mHistorylist.addAll(linkedHashSet)
            mModel?.setHistoryTips(mHistorylist)
        }

        // A value outside 0 to 4 fills no slot, but a saved tip is still added to history.
        when (which) {
            0 -> {
                //起点
                start = tip
            }
            1 -> {
                //终点
                end = tip
            }
            2 -> {
                //途径地[1]
                way1 = tip
            }
            3 -> {
                //途径地[2]
                way2 = tip
            }
            4 -> {
                //途径地[3]
                way3 = tip
            }
        }
    }

    /**
     * Uses the same slot indices as saveTip and sets the matching slot back to null.
     */
    override fun removeTip(which: Int) {
        when (which) {
            0 -> {
                //起点
                start = null
            }
            1 -> {
                //终点
                end = null
            }
            2 -> {
                //途径地[1]
                way1 = null
            }
            3 -> {
                //途径地[2]
                way2 = null
            }
            4 -> {
                //途径地[3]
                way3 = null
            }
        }
    }

    /**
     * Passes the slot's current tip, which may be null, to the view together with the edit text.
     */
    override fun checkTip(currentEditText: EditText, code: Int) {
        when (code) {
            0 -> {
                //起点
                mView?.clearEditText(currentEditText, start)
            }
            1 -> {
                //终点
                mView?.clearEditText(currentEditText, end)
            }
            2 -> {
                //途径地[1]
                mView?.clearEditText(currentEditText, way1)
            }
            3 -> {
                //途径地[2]
                mView?.clearEditText(currentEditText, way2)
            }
            4 -> {
                //途径地[3]
                mView?.clearEditText(currentEditText, way3)
            }
        }
    }

    override fun showHistory() {
        mView?.updateTips(mHistorylist)
    }

    override fun drawLine() {
        // The list is cleared so repeated calls do not add points twice. Empty slots are skipped,
        // so with only way3 set it becomes the first waypoint.
        waylist.clear()
        way1?.let { waylist.add(it.point) }
        way2?.let { waylist.add(it.point) }
        way3?.let { waylist.add(it.point) }

        // Needs both start and end to be set before this call.
        val fromAndTo = RouteSearch.FromAndTo(start!!.point, end!!.point)
        // 第一个驾车策略 第二个途经点第三个避让区域第四个避让道路
        val query =
            RouteSearch.DriveRouteQuery(fromAndTo, 0, waylist, null, "")
        // The result comes back in onDriveRouteSearched, which hides the loading shown here.
        mRouteSearch?.calculateDriveRouteAsyn(query)
        mView?.showLoading()
    }

    override fun goRecord(bundle: Bundle) {

        // isFast defaults to true, so a bundle without that key takes the recording branch.
        val isLogin = bundle.getBoolean("isLogin", false)
        val isFast = bundle.getBoolean("isFast", true)
        bundle.getBoolean("needAudit", false)
        // Waypoints are collected in way1, way2, way3 order for both branches.
        val points = ArrayList<PointBean>()

        val travelApplyReq = TravelApplyReq()

        way1?.let {
            points.add(
                PointBean(
                    name = it.name,
                    latitude = it.point.latitude,
                    longitude = it.point.longitude
                )
            )
        }
        way2?.let {
            points.add(
                PointBean(
                    name = it.name,
                    latitude = it.point.latitude,
                    longitude = it.point.longitude
                )
            )
        }
        way3?.let {
            points.add(
                PointBean(
                    name = it.name,
                    latitude = it.point.latitude,
                    longitude = it.point.longitude
                )
            )
        }

        // The request is filled only for a logged-in, non-fast trip, using the bundle values or
        // the defaults given here.
        if (isLogin && !isFast) {
            travelApplyReq.loginToken = bundle.getString("loginToken", "")
            travelApplyReq.startAddress = start?.name
            travelApplyReq.startLatitude = start!!.point.latitude
            travelApplyReq.startLongitude = start!!.point.longitude
            travelApplyReq.endAddress = end?.name
            travelApplyReq.endLatitude = end!!.point.latitude
            travelApplyReq.endLongitude = end!!.point.longitude
            travelApplyReq.planTime = Date(bundle.getLong("planTime", System.currentTimeMillis()))
            travelApplyReq.scenarioId = bundle.getLong("scenarioId", 0)
            travelApplyReq.travelTypeId = bundle.getLong("travelTypeId", 0)
            travelApplyReq.scenarioName = bundle.getString("scene", "默认场景")
            travelApplyReq.travelTypeName = bundle.getString("type", "驾车")
            travelApplyReq.userCarId = bundle.getLong("userCarId", 0)
            travelApplyReq.userPlateNumber = bundle.getString("userPlateNumber", "")
            travelApplyReq.referArriveTime = bundle.getString("referArriveTime", "")
            travelApplyReq.referKM = bundle.getFloat("referKM", 0f)
            travelApplyReq.referTravelTime = bundle.getString("referTravelTime", "0分钟")
            travelApplyReq.reason = bundle.getString("reason", "")
            // Waypoints are sent as one JSON string.
            travelApplyReq.points = Gson().toJson(points)
            travelApplyReq.projectName = bundle.getString("projectName", "")
        }

        if (isLogin && !isFast) {
            // The ss callback shows the returned message and closes this screen.
            mModel?.applyTravel(travelApplyReq)?.ss(mModel, mView) {
                mView?.showMsg(it.msg)
                (mView as MapSearchFragment).pop()
            }
        } else {
            //用ev传递要规划的路线信息
            EventBus.getDefault().postSticky(
                StartRecordEvent(
                    start!!,
                    end!!,
                    points
                )
            )
            (mView as MapSearchFragment).startWithPop(RecordFragment.getInstance(bundle))
        }
    }

    /**
     * 初始化RouteSearch
     */
    private fun initRoute() {
        // Created on each attachView; drawLine calls this instance.
        mRouteSearch = RouteSearch((mView as MapSearchFragment).context)
        mRouteSearch?.setRouteSearchListener(object : RouteSearch.OnRouteSearchListener {

            override fun onWalkRouteSearched(walkRouteResult: WalkRouteResult, errorCode: Int) {

            }

            override fun onBusRouteSearched(busRouteResult: BusRouteResult, errorCode: Int) {

            }

            override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {

                // Loading is hidden on both the success and the failure branch, before any message
                // is shown.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
                    mView?.hideLoading()
                    if (!result!!.paths.isNullOrEmpty()) {
                        // Only the first path is drawn; if it is null the method returns with no
                        // message.
                        val drivePath = result.paths[0] ?: return
                        mView?.showDrivingRouteOverlay(
                            result,
                            drivePath,
                            start!!.name,
                            end!!.name,
                            waylist
                        )
                    } else {
                        mView?.showMsg("对不起，没有搜索到相关数据！")
                    }
                } else {
                    mView?.hideLoading()
                    mView?.showMsg("路线规划失败，请重试")
                }
            }

            override fun onRideRouteSearched(rideRouteResult: RideRouteResult, errorCode: Int) {}

        })
    }
    /**
     * Supplies the model instance that the base presenter works with.
     */
    override fun createModel(): MapSearchContract.Model? = MapSearchModel()

    override fun attachView(mView: MapSearchContract.View) {
        // Runs before the history load, which needs mModel to be non-null.
        super.attachView(mView)
        mHistorylist = mModel!!.getHistoryTips()
        initRoute()
    }

}
