/*
 * Loads the user's untravel list from the Retrofit service as an Observable.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.TripContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UnTravelListResult
import io.reactivex.Observable

class TripModel: BaseModel(), TripContract.Model {
    override fun getApply(loginToken: String): Observable<HttpResult<UnTravelListResult>> {
        // The two trailing arguments are fixed at 1, so the request varies only with loginToken.
        return RetrofitHelper.getService().GetUnTravelList(loginToken, 1, 1)
    }
}
