/*
 * Drives phone login: getCode requests a validation code, loginByCode signs in with it, and
 * modifyUserName changes the user name using a code. In loginByCode the response's isfirst flag
 * chooses which view method follows. Both branches pass the same loginToken and companyId from
 * data.currentUser.
 */
package com.briberix.app.mvp.presenter

import com.briberix.app.base.BasePresenter
import com.briberix.app.ext.ss
import com.briberix.app.mvp.contract.LoginContract
import com.briberix.app.mvp.model.LoginModel

class LoginPresenter : BasePresenter<LoginContract.Model, LoginContract.View>(), LoginContract.Presenter {

    override fun getCode(phone: String) {
        model?.getValidateCode(phone)
            ?.ss(model, view) {
                // Unlike the other calls, this shows a fixed success text instead of the
                // response's msg.
                view?.showMsg("获取验证码成功")
            }
    }

    override fun loginByCode(userName: String, validateCode: String) {
        model?.loginByCode(userName, validateCode)?.ss(model, view) {
            view?.showMsg(it.msg)
            // When isfirst is true, the view gets gotoPasswd. When it is false, the view gets
            // loginSuccess with the same two values.
            if (it.data.isfirst) {
                view?.gotoPasswd(loginToken = it.data.currentUser.loginToken, companyId = it.data.currentUser.companyId)
            } else {
                view?.loginSuccess(loginToken = it.data.currentUser.loginToken, companyId = it.data.currentUser.companyId)
            }


        }
    }

    override fun modifyUserName(loginToken: String, userName: String, validateCode: String) {
        model?.modifyUserName(loginToken, userName, validateCode)?.ss(model, view) {
            view?.showMsg(it.msg)
            view?.modifySuccess()
        }
    }

    override fun createModel(): LoginContract.Model? {
        return LoginModel()
    }
}
