/*
 * Declares the MVP contract for the user's own page. The Model fetches user info and records
 * agreement to a protocol over HTTP, and the Presenter mirrors both calls.
 */
package com.briberix.app.mvp.contract

import com.briberix.app.base.IModel
import com.briberix.app.base.IPresenter
import com.briberix.app.base.IView
import com.briberix.app.mvp.model.bean.HttpResult
import com.briberix.app.mvp.model.bean.UserInfo
import com.briberix.app.mvp.model.bean.UserInfoBean

import io.reactivex.Observable

interface MineContract {
    interface Model : IModel {
        fun getUserInfo(loginToken: String): Observable<HttpResult<UserInfo>>

        fun agreeProtocol(loginToken: String): Observable<HttpResult<Any>>
    }

    interface View : IView {
        /**
         * Takes a UserInfoBean, not the UserInfo that the Model's getUserInfo returns.
         */
        fun updateUserInfo(userInfo: UserInfoBean)

    }

    interface Presenter : IPresenter<View> {
        fun getUserInfo(loginToken: String)

        fun agreeProtocol(loginToken: String)
    }
}
