/*
 * Pairs local storage of RecordBean trip records in an ObjectBox box with the server calls made
 * during a trip: position uploads, area records, finishing, untravel state changes and message
 * pushes. saveRecord, getRecord and removeRecord all use the same box.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.RecordContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.RecordBean
import io.reactivex.Observable

class RecordModel : BaseModel(), RecordContract.Model {
    /**
     * Fetched once from ObjectBox.get() when the model is constructed and shared by every local
     * method below.
     */
    private val recordBox = ObjectBox.get().boxFor(RecordBean::class.java)

    override fun saveRecord(recordBean: RecordBean) {
        recordBox.put(recordBean)
    }

    /**
     * A null record is ignored instead of being passed to the box.
     */
    override fun removeRecord(recordBean: RecordBean?) {
        recordBean?.also {
            recordBox.remove(it)
        }
    }

    override fun getRecord(): RecordBean? {
        // Loads every stored record and keeps only the last element of that list; an empty box
        // yields null.
        val all = recordBox.all
        return all.lastOrNull()
    }

    override fun uploadDynamicPosition(loginToken: String, userCarId: Long,
                                       userPlateNumber: String, travelTypeId: Long,
                                       travelTypeName: String, latitude: Double,
                                       longitude: Double,
                                       address: String): Observable<HttpResult<Any>> {
        // The service expects latitude, longitude and address before travelTypeId and
        // travelTypeName, so these arguments are reordered from this method's own parameter order.
        return RetrofitHelper.getService().uploadDynamicPosition(loginToken, userCarId, userPlateNumber, latitude, longitude, address, travelTypeId, travelTypeName)
    }

    override fun AddAreaRecord(loginToken: String, carId: Long, plateNumber: String, address: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().AddAreaRecord(loginToken, carId, plateNumber, address)
    }

    override fun FinishDynamicPosition(loginToken: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().finishDynamicPosition(loginToken)
    }

    override fun modifyUnTravelState(loginToken: String, unTravelId: Long): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().ModifyUnTravelState(loginToken, unTravelId)
    }

    override fun pushMessage(loginToken: String, message: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().pushMessage(loginToken, message)
    }
}
