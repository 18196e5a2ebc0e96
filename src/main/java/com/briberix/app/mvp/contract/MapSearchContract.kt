/*
 * Declares the MVP contract for searching places on the map and applying for a trip. The Model
 * keeps a local history list of Tip objects, fetches scenarios and submits travel applications as
 * Observables. The Presenter handles tip lookup, history, route drawing and the move to recording.
 * The View renders tips, the driving route overlay and the scenario choices.
 */
package com.briberix.app.mvp.contract

import android.os.Bundle
import android.widget.EditText

import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.help.Tip
import com.amap.api.services.route.DrivePath
import com.amap.api.services.route.DriveRouteResult
import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.AuditInfo
import com.briberix.app.mvp.model.bean.CarInfo
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.ScenarioBean
import com.briberix.app.mvp.model.bean.ScenarioList
import com.briberix.app.mvp.model.req.TravelApplyReq

import io.reactivex.Observable

import java.util.ArrayList

interface MapSearchContract {

    interface Model : IModel {
        /**
         * The history accessors are synchronous, unlike the network calls below, and
         * setHistoryTips replaces the whole list in one call.
         */
        fun getHistoryTips(): ArrayList<Tip>
        fun setHistoryTips(tipList: ArrayList<Tip>)
        fun cleanHistory()
        fun getScene(loginToken: String): Observable<HttpResult<ScenarioList>>

        fun applyTravel(travelApplyReq: TravelApplyReq): Observable<HttpResult<Any>>
    }

    interface View : IView {
        fun updateTips(list: ArrayList<Tip>)
        fun clearEditText(targetEditText: EditText, tip: Tip?)
        fun showDrivingRouteOverlay(driveRouteResult: DriveRouteResult, dirvePath: DrivePath, start: String, end: String, wayList: List<LatLonPoint>)
        fun showScene(
            sceneList: List<ScenarioBean>,
            carInfo: CarInfo,
            auditInfo: AuditInfo,
            upload: Boolean,
            project: Boolean,
            necessary: Boolean
        )
    }

    interface Presenter : IPresenter<View> {
        fun checkTip(currentEditText: EditText, code: Int)
        fun search(s: String, city: String?)
        fun showHistory()
        fun cleanHistory()
        fun removeTip(which: Int)
        fun saveTip(tip: Tip, which: Int, save: Boolean)
        /**
         * The Model's getScene returns a ScenarioList, while showScene takes a List of
         * ScenarioBean together with car info, audit info and three Boolean flags.
         */
        fun getScene(loginToken: String)
        fun drawLine()
        fun goRecord(bundle: Bundle)
    }
}
