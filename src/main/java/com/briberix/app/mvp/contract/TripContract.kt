/*
 * Declares the MVP contract for starting trips. The Model fetches applications as
 * UnTravelListResult over HTTP. The Presenter starts trips, saves a chosen location and requests
 * applications, and the View is told whether the list is empty.
 */
package com.briberix.app.mvp.contract

import androidx.fragment.app.Fragment

import com.amap.api.services.core.LatLonPoint
import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UnTravelListResult

import io.reactivex.Observable

interface TripContract {
    interface Model : IModel {
        fun getApply(loginToken: String): Observable<HttpResult<UnTravelListResult>>
    }

    interface View : IView {
        fun showApplyIcon(isEmpty: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun startTrip(
            fragment: Fragment,
            which: Int
        )

        /**
         * type is an Int code stored alongside the point, address and city.
         */
        fun saveLocation(
            latLonPoint: LatLonPoint,
            address: String,
            city: String,
            type: Int
        )

        fun getApply(loginToken: String)
    }
}
