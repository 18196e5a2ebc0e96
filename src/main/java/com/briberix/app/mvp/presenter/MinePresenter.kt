/*
 * Loads the current user's info and records agreement to the protocol, each keyed by loginToken,
 * with false as the third argument to ss in both calls.
 */
package com.briberix.app.mvp.presenter

import com.briberix.app.base.BasePresenter
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.MineContract
import com.briberix.app.mvp.model.MineModel

class MinePresenter : BasePresenter<MineContract.Model, MineContract.View>(), MineContract.Presenter {

    override fun getUserInfo(loginToken: String) {
        model?.getUserInfo(loginToken)?.ss(model, view, false) {
            // Only data.userInfo reaches the view here, and no message is shown.
            view?.updateUserInfo(it.data.userInfo)
        }
    }

    override fun agreeProtocol(loginToken: String) {
        model?.agreeProtocol(loginToken)?.ss(model, view, false) {
            view?.showMsg(it.msg)
        }
    }

    override fun createModel(): MineContract.Model? {
        return MineModel()
    }
}
