/*
 * Declares the MVP contract for editing cars. The Model sends edit, delete and add requests as
 * RxJava Observables of HttpResult. The Presenter mirrors the three calls but returns nothing.
 */
package com.briberix.app.mvp.contract

import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.req.AddCarReq
import com.briberix.app.mvp.model.req.EditCarReq

import io.reactivex.Observable

interface CarEditContract {
    interface Model : IModel {
        // 编辑公户车辆
        fun editCar(editCarReq: EditCarReq): Observable<HttpResult<Any>>

        // 删除公户车辆
        fun deleteCar(loginToken: String, carId: Long): Observable<HttpResult<Any>>


        // 新增私户车辆
        fun addUserCar(addCarReq: AddCarReq): Observable<HttpResult<Any>>

    }

    interface View : IView {
        /**
         * The only callback the View declares for a finished car operation, and it carries no
         * result data.
         */
        fun afterEdit()
    }

    interface Presenter : IPresenter<View> {
        fun editCar(editCarReq: EditCarReq)

        fun deleteCar(loginToken: String, carId: Long)

        fun addUserCar(addCarReq: AddCarReq)
    }
}
