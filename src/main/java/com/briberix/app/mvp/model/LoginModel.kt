/*
 * Serves the login flow through the Retrofit service: it requests a verification code for a phone,
 * logs in with that code, and changes the user name. loginByCode is the only method here that
 * builds its own request object; the others pass their arguments straight through.
 */
package com.briberix.app.mvp.model

import com.briberix.app.app.App
import com.briberix.app.base.BaseModel
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.contract.LoginContract
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.LoginByCodeResult
import com.briberix.app.mvp.model.req.LoginByCodeReq
import com.tencent.android.tpush.XGPushConfig
import io.reactivex.Observable

class LoginModel: BaseModel(), LoginContract.Model {
    override fun loginByCode(phone: String,
                             validateCode: String): Observable<HttpResult<LoginByCodeResult>> {
        val loginByCodeReq = LoginByCodeReq()
        loginByCodeReq.userName = phone
        loginByCodeReq.validateCode = validateCode
        // Attaches this device's push token, read from XGPushConfig, to the login request along
        // with the phone and code.
        loginByCodeReq.tuiToken = XGPushConfig.getToken(App.getInstance())
        return RetrofitHelper.getService().loginByCode(loginByCodeReq)
    }

    override fun modifyUserName(loginToken: String, userName: String,
                                validateCode: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().ModifyUserName(loginToken, userName, validateCode)
    }

    /**
     * Only asks for a code to be sent; loginByCode or modifyUserName later receives the code the
     * user entered.
     */
    override fun getValidateCode(phone: String): Observable<HttpResult<Any>> {
        return RetrofitHelper.getService().getVerificationCode(phone)
    }
}
