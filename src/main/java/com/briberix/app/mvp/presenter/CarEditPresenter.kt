/*
 * Sends add, delete and edit requests for a user's car through CarEditModel, and all three hand ss
 * the same block, which shows the response message and then calls afterEdit on the view. Model and
 * view are both reached through safe calls, so nothing is sent when the model is null and nothing
 * is shown when the view is null.
 */
package com.briberix.app.mvp.presenter

import com.briberix.app.base.BasePresenter
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.CarEditContract
import com.briberix.app.mvp.model.CarEditModel
import com.briberix.app.mvp.model.req.AddCarReq
import com.briberix.app.mvp.model.req.EditCarReq

class CarEditPresenter : BasePresenter<CarEditContract.Model, CarEditContract.View>(), CarEditContract.Presenter {
    override fun addUserCar(addCarReq: AddCarReq) {
        model?.addUserCar(addCarReq)
            ?.ss(model, view) {
                view?.showMsg(it.msg)
                // afterEdit runs after showMsg in every car action, so the message is issued
                // before the view reacts to the change.
                view?.afterEdit()
            }
    }

    override fun deleteCar(loginToken: String, carId: Long) {
        model?.deleteCar(loginToken, carId)?.ss(model, view) {
            view?.showMsg(it.msg)
            view?.afterEdit()
        }
    }

    override fun editCar(editCarReq: EditCarReq) {
        model?.editCar(editCarReq)?.ss(model, view) {
            view?.showMsg(it.msg)
            view?.afterEdit()
        }
    }

    override fun createModel(): CarEditContract.Model? {
        return CarEditModel()
    }
}
