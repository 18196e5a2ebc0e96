/*
 * Provides two server calls, protocol agreement and user info lookup. Each is keyed only by the
 * login token and returns the service's Observable.
 */
package com.briberix.app.mvp.model

import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.MineContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UserInfo
import io.reactivex.Observable

class MineModel: BaseModel(), MineContract.Model {
    override fun agreeProtocol(loginToken: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().AgreeDeal(loginToken)
    }

    override fun getUserInfo(loginToken: String): Observable<HttpResult<UserInfo>> {
        return RetrofitHelper.getService().getUserInfo(loginToken)
    }
}
