/*
 * Binds the history trip contract to a HistoryTripModel built in createModel, and declares no
 * request methods of its own.
 */
package com.briberix.app.mvp.presenter

import com.briberix.app.base.BasePresenter
import com.briberix.app.mvp.contract.HistoryTripContract
import com.briberix.app.mvp.model.HistoryTripModel

class HistorrTripPresenter :
    BasePresenter<HistoryTripContract.Model, HistoryTripContract.View>(), HistoryTripContract.Presenter {
    override fun createModel(): HistoryTripContract.Model? {
        return HistoryTripModel()
    }

}
