/*
 * Supports the trip path view. It fetches track points page by page, loads trip details, uploads
 * trip info, and reads or deletes a stored RecordBean by id in a local ObjectBox box.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.RecordPathContract
import com.briberix.app.mvp.model.bean.HttpMapResult
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.RecordBean
import com.briberix.app.mvp.model.bean.TraceResult
import com.briberix.app.mvp.model.bean.TravelInfoResult
import com.briberix.app.mvp.model.bean.UploadTravelResult
import com.briberix.app.mvp.model.req.TravelInfoReq
import io.reactivex.Observable

class RecordPathModel : BaseModel(), RecordPathContract.Model {
    override fun getTracePoints(sid: String, tid: String, trid: Long,
                                page: Int): Observable<HttpMapResult<TraceResult>> {
        // The result is wrapped in HttpMapResult rather than HttpResult, and all four arguments
        // reach getTrsearchMap unchanged, so paging is left to the caller.
        return RetrofitHelper.getService().getTrsearchMap(sid, tid, trid, page)
    }

    override fun upload(travelInfoReq: TravelInfoReq):
            Observable<HttpResult<UploadTravelResult>> {
        return RetrofitHelper.getService().uploadTravelInfo(travelInfoReq)
    }

    /**
     * Although it is declared after the first methods, it is still initialized from
     * ObjectBox.get() when the model is constructed.
     */
    private val recordBox = ObjectBox.get().boxFor(RecordBean::class.java)

    /**
     * Returns null when no record has this id.
     */
    override fun getRecord(id: Long): RecordBean? {
        return recordBox.get(id)
    }

    override fun getInfo(loginToken: String,
                         travelId: Long): Observable<HttpResult<TravelInfoResult>> {
        return RetrofitHelper.getService().getTravelInfo(loginToken, travelId)
    }

    override fun removeRecord(id: Long) {
        recordBox.remove(id)
    }


}
