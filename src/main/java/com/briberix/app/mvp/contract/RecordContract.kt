/*
 * Declares the MVP contract for recording a trip on the map. The Model keeps one local RecordBean
 * that can be saved, read back and removed. It also sends state changes, live positions, area
 * reports and event messages to the server as Observables. The Presenter declares start, continue
 * and stop calls for location and recording, plus handleLocation, which takes one fix's
 * coordinates, speed, accuracy, bearing and address. The View draws the track, places markers,
 * moves the camera, speaks text and starts and stops a timer.
 */
package com.briberix.app.mvp.contract

import android.content.Context

import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.event.StartRecordEvent
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.RecordBean

import io.reactivex.Observable

import java.util.ArrayList

interface RecordContract {
    interface Model : IModel {
        fun modifyUnTravelState(loginToken: String, state: Long): Observable<HttpResult<Any>>

        /**
         * Accepts a nullable RecordBean, so the nullable result of getRecord can be passed
         * straight in.
         */
        fun removeRecord(recordBean: RecordBean?)

        fun saveRecord(recordBean: RecordBean)


        // 获取地图轨迹点
        fun getRecord() : RecordBean?

        fun uploadDynamicPosition(loginToken: String, userCarId: Long, userPlateNumber: String, travelTypeId: Long, travelTypeName: String, latitude: Double, longitude: Double, address: String)
            : Observable<HttpResult<Any>>

        //结束动态位置监控
        fun FinishDynamicPosition(loginToken: String): Observable<HttpResult<Any>>

        // 通报位置
        fun AddAreaRecord(
            loginToken: String, carId: Long,
            plateNumber: String, address: String
        ): Observable<HttpResult<Any>>

        //事件通报
        fun pushMessage(loginToken: String, message: String): Observable<HttpResult<Any>>
    }

    interface View : IView {
        /**
         * Overload for a single fix that takes position, bearing, speed and the distance so far.
         * The other drawLine takes a whole LatLng list instead.
         */
        fun drawLine(
            latitude: Double,
            longitude: Double,
            bearing: Float,
            speed: Float,
            distance: Float
        )

        fun backToMain()

        fun speak(str: String)

        /**
         * type is an Int code that selects the kind of marker; title may be null.
         */
        fun addMarker(point: LatLonPoint, title: String?, type: Int)

        fun drawLine(latlngList: ArrayList<LatLng>, distance: Float)

        fun moveCamera(latLng: LatLng?)


        fun startTimer()

        fun stopTimer()

        /**
         * Takes the same user, car and travel-type values as the Presenter's
         * uploadDynamicPosition, with the type given as a String.
         */
        fun startUpload(
            userCarId: Long,
            userPlateNumber: String,
            travelTypeId: Long,
            type: String
        )
    }

    interface Presenter : IPresenter<View> {

        fun modifyState(travelApplyId: Long)

        fun AddAreaRecord(carId: Long, plateNumber: String, address: String)

        fun saveRecord()


        fun locate()

        fun handleLocation(
            latitude: Double,
            longitude: Double,
            speed: Float,
            accuracy: Float,
            bearing: Float,
            address: String
        )

        /**
         * Takes every trip parameter at once. These include the AMap to draw on, the starting
         * LatLng and place, scenario and travel type ids, the car, the flags isFast, isOneKey and
         * upload, the area points as one string, and an optional StartRecordEvent.
         */
        fun startLocation(
            aMap: AMap, latLng: LatLng, startPlace: String,
            scene: String, type: String, scenarioId: Long,
            travelTypeId: Long, userPlateNumber: String, userCarId: Long,
            isFast: Boolean, isOneKey: Boolean,
            travelApplyId: Long, loginCode: Int,
            projectName: String, upload: Boolean,
            driver: String, driverPhone: String, areaPointsStr: String,
            recordEvent: StartRecordEvent?
        )

        /**
         * duration arrives as an already formatted String.
         */
        fun stopLocation(duration: String)


        fun startNavi(context: Context)

        fun startRecord()

        fun changeSetting(auto: Boolean)

        fun stopRecord()

        /**
         * Needs the map and a position like startLocation, but only the place text.
         */
        fun continueRecord(aMap: AMap, latLng: LatLng, place: String)

        /**
         * Omits the latitude, longitude and address that the Model's uploadDynamicPosition
         * requires.
         */
        fun uploadDynamicPosition(
            loginToken: String, userCarId: Long,
            userPlateNumber: String, travelTypeId: Long, travelTypeName: String
        )


        fun backTrip()

    }
}
