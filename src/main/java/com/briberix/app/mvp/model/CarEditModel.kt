/*
 * Forwards car add, edit and delete requests to the Retrofit service from RetrofitHelper and
 * returns each call's Observable as it is, leaving subscription to the caller.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.CarEditContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.req.AddCarReq
import com.briberix.app.mvp.model.req.EditCarReq
import io.reactivex.Observable

class CarEditModel: BaseModel(), CarEditContract.Model {
    override fun addUserCar(addCarReq: AddCarReq): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().addUserCar(addCarReq)
    }

    /**
     * Delete takes the token and the car id as separate arguments rather than a request object,
     * and passes them to the service in that order.
     */
    override fun deleteCar(loginToken: String,
                           carId: Long): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().deleteCar(loginToken, carId)
    }

    override fun editCar(editCarReq: EditCarReq): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().editCar(editCarReq)
    }

}
