/*
 * Declares the MVP contract for replaying and uploading a recorded trip. The Model reads and
 * removes local RecordBean entries by id. It also pages through trace points wrapped in
 * HttpMapResult, and fetches or uploads travel info wrapped in HttpResult. The Presenter loads the
 * record or trace, draws the path, uploads, and declares photo and camera-sharing calls. The View
 * receives markers, the path, the summary fields and a travel id after upload.
 */
package com.briberix.app.mvp.contract

import android.content.Context

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.briberix.app.base.BaseFragment
import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.HttpMapResult
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.bean.TraceResult
import com.briberix.app.mvp.model.bean.TravelInfoResult
import com.briberix.app.mvp.model.bean.UploadTravelResult
import com.briberix.app.mvp.model.req.TravelInfoReq

import io.reactivex.Observable

import java.util.ArrayList

interface RecordPathContract {
    interface Model : IModel {
        /**
         * The result is nullable, so a caller must handle an id with no stored record.
         */
        fun getRecord(id: Long): RecordBean?

        fun getTracePoints(
            sid: String,
            tid: String,
            trid: Long,
            page: Int
        ): Observable<HttpMapResult<TraceResult>>

        fun removeRecord(id: Long)

        fun getInfo(loginToken: String, travelId: Long): Observable<HttpResult<TravelInfoResult>>
        fun upload(travelInfoReq: TravelInfoReq): Observable<HttpResult<UploadTravelResult>>
    }

    interface View : IView {
        fun addMarker(latLonPoint: LatLonPoint, address: String?, type: Int)

        /**
         * type is an Int telling which path is drawn; the Presenter's showPath chooses with a real
         * flag instead.
         */
        fun showPath(list: ArrayList<LatLng>, type: Int)

        /**
         * All fields arrive as display-ready Strings. Only backtime is nullable, and bothPath is
         * the one Boolean passed with them.
         */
        fun showInfo(
            plateNumber: String,
            driver: String,
            startPlace: String,
            endPlace: String,
            startTime: String,
            endTime: String,
            mileage: String,
            totalTime: String,
            backtime: String?,
            bothPath: Boolean
        )

        fun afterUpload(travelId: Long)
    }

    interface Presenter : IPresenter<View> {
        fun getRecord(id: Long)

        /**
         * The page argument is passed through, so trace points are requested one page at a time.
         */
        fun getTracePoints(
            sid: String,
            tid: String,
            trid: Long,
            page: Int
        )

        fun shareCamera()

        fun showPath(real: Boolean)
        fun getInfo(loginToken: String, travelId: Long)

        /**
         * Takes a Context, the token and the local record id, while the Model's upload needs a
         * TravelInfoReq. The request therefore has to be built between the two.
         */
        fun upload(context: Context, loginToken: String, id: Long)
        fun takePhoto(context: BaseFragment)
    }
}
