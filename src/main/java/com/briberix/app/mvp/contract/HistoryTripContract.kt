/*
 * Declares an empty MVP contract for history trips, with nothing beyond the base interfaces.
 */
package com.briberix.app.mvp.contract

import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView

interface HistoryTripContract {

    interface Model : IModel {

    }

    interface View : IView {
    }

    interface Presenter : IPresenter<View> {

    }
}
