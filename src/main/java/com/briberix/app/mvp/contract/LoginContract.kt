/*
 * Declares the phone-login MVP contract. The Model requests a validation code, logs in with phone
 * and code, and sets the user's name, each as an Observable of HttpResult. The Presenter mirrors
 * these calls without return values, and the View receives the outcomes.
 */
package com.briberix.app.mvp.contract

import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.LoginByCodeResult

import io.reactivex.Observable

interface LoginContract {

    interface Model : IModel {
        /**
         * 根据手机号获取验证码
         */
        fun getValidateCode(phone: String): Observable<HttpResult<Any>>

        /**
         * 根据手机号登录
         */
        fun loginByCode(phone: String, validateCode: String): Observable<HttpResult<LoginByCodeResult>>

        /**
         * 登录后填写姓名
         */
        fun modifyUserName(
            loginToken: String,
            userName: String,
            validateCode: String
        ): Observable<HttpResult<Any>>

    }

    interface View : IView {
        /**
         * Both login outcomes give the View a loginToken and companyId, and that token is what
         * modifyUserName later takes.
         */
        fun loginSuccess(loginToken: String, companyId: Long)

        /**
         * Alternative outcome to loginSuccess that carries the same token and company id.
         */
        fun gotoPasswd(loginToken: String, companyId: Long)

        fun modifySuccess()
    }

    interface Presenter : IPresenter<View> {
        fun getCode(phone: String)

        fun loginByCode(userName: String, validateCode: String)

        fun modifyUserName(
            loginToken: String,
            userName: String,
            validateCode: String
        )
    }
}
