/*
 * Logs the user in with phone number and password. The login button checks that both fields are
 * filled and sends them, along with the device's XGPush token, in a LoginByPassReq. On success it
 * stores the session values and the phone number, closes this screen, and posts RfreshEvent and
 * ChangeTabEvent(0) so the rest of the app reloads and moves to the first tab. The toolbar's right
 * button swaps this screen for the phone-code login screen.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.ChangeTabEvent
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.req.LoginByPassReq
import com.briberix.app.utils.Preference
import com.briberix.app.widget.MyToolbar
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.tencent.android.tpush.XGPushConfig

import io.reactivex.rxkotlin.addTo

import org.greenrobot.eventbus.EventBus

class LoginByPassFragment : BaseFragment() {

    // 存上一次登录输入的手机号
    var phoneNumber: String by Preference("phone_number", "")

    companion object {
        fun getInstance(title: String): LoginByPassFragment {
            val fragment = LoginByPassFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun attachLayoutRes() = R.layout.fragment_login_pass

    /**
     * No data is loaded up front; everything happens on button taps.
     */
    override fun lazyLoad() {}

    override fun initView(view: View) {
        this.view!!.findViewById<MyToolbar>(R.id.toolbar).setOnRightClickCallback {
            // startWithPop replaces this fragment with the other login screen rather than stacking
            // it on top.
            startWithPop(LoginTypePhoneFragment.getInstance(""))
        }
        this.view!!.findViewById<QMUIAlphaButton>(R.id.bt_login).setOnClickListener {
            if (this.view!!.findViewById<EditText>(R.id.et_passwd).text.isNotEmpty() && this.view!!.findViewById<EditText>(R.id.et_phone).text.isNotEmpty()) {
                val loginName = this.view!!.findViewById<EditText>(R.id.et_phone).text.toString()
                val password = this.view!!.findViewById<EditText>(R.id.et_passwd).text.toString()
                // The push token is sent with the login request, presumably so the server can link
                // push delivery to this device.
                val registrationId = XGPushConfig.getToken(App.instance)
                val req = LoginByPassReq(loginName, password, registrationId)
                RetrofitHelper.service.loginByPass(req).sss(this@LoginByPassFragment) {
                    // Session values are saved before pop(), so screens that react to the events
                    // below already see the new login state.
                    isLogin = true
                    loginToken = "${it.data.currentUser.loginToken}"
                    defaultCompanyId = it.data.currentUser.companyId
                    phoneNumber = it.data.currentUser.userName
                    showToast(it.msg)
                    pop()
                    EventBus.getDefault().post(RfreshEvent())
                    EventBus.getDefault().post(ChangeTabEvent(0))
                }.addTo(mCompositeDisposable)
            } else {
                showToast("请先输入手机号码及密码")
            }
        }
    }
}
