/*
 * Verifies a phone number with an SMS code, either to log in or, when the "modify" argument is
 * true, for the modify flow. lazyLoad reads the phone and mode from the arguments, shows the
 * masked number in tv_top, requests a code through the presenter and starts a 60-second resend
 * countdown. bt_sure sends the code with loginByCode or modifyUserName. The presenter answers
 * through loginSuccess, gotoPasswd or modifySuccess; each of these cancels the timer and posts
 * RfreshEvent. The arguments must be set before lazyLoad runs, and the timer is released in
 * onDestroyView.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseMvpFragment
import com.briberix.app.event.ChangeTabEvent
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.mvp.contract.LoginContract
import com.briberix.app.mvp.presenter.LoginPresenter
import com.briberix.app.utils.Preference

import kotlinx.android.synthetic.main.fragment_login_code.*
import org.greenrobot.eventbus.EventBus

class LoginFragment : BaseMvpFragment<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    /**
     * Finishes a login the same way loginSuccess does, but instead of popping it opens
     * ReplenishPasswdFragment with the phone and canIgnore = true. It posts no ChangeTabEvent.
     */
    override fun gotoPasswd(loginToken: String, companyId: Long) {
        timer?.cancel()
        setLogin(true)
        this.loginToken = loginToken
        setCompanyId(companyId)

        phoneNumber = phone
        EventBus.getDefault().post(RfreshEvent())
        val bundle = Bundle()
        bundle.putString("phone", phone)
        bundle.putBoolean("canIgnore", true)
        start(ReplenishPasswdFragment.getInstance(bundle))

    }

    lateinit var phone: String
    var isModify = false
    /**
     * Assigned only after a successful login, and read and written through the Preference delegate
     * under the key phone_number.
     */
    var phoneNumber: String by Preference("phone_number", "")

    var timer: CountDownTimer? = null

    /**
     * Disables topbar_right until onFinish runs. The old timer is cancelled first, so only one
     * countdown updates the toolbar.
     */
    private fun startTimer() {
        topbar_right.isEnabled = false
        timer?.cancel()
        // 60 s resend countdown shown in the toolbar's right text
        timer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                toolbar.setRightText("获取验证码")
                topbar_right.isEnabled = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates the remaining time, for example 42300 ms shows as
                // "42s".
                toolbar.setRightText((millisUntilFinished / 1000).toString() + "s")
            }

        }
        timer?.start()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Requesting a new code always restarts the countdown, whether or not the request
        // succeeds.
        toolbar.setOnRightClickCallback {
            mPresenter?.getCode(phone)
            startTimer()
        }
        et_code.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only once the code has at least 6 characters.
                bt_sure.isEnabled = s != null && s.length > 5
            }
        })
        bt_sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // In modify mode the stored loginToken is sent along with the phone and code.
                // Otherwise the code is used to log in.
                if (isModify)
                    mPresenter?.modifyUserName(loginToken, phone, et_code.text.toString())
                else
                    mPresenter?.loginByCode(phone, et_code.text.toString())
            }
        })
        tv_unrecieve.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showToast("请填写正确手机号后点击“获取验证码”")
            }
        })
    }

    override fun lazyLoad() {
        // The "modify" argument is read with !!, so this throws if the fragment has no arguments.
        phone = arguments?.getString("phone").toString()
        isModify = arguments?.getBoolean("modify", false)!!
        // substring(7, 11) needs a phone of at least 11 characters. LoginTypePhoneFragment only
        // enables its button at that length. For example, "12345678901" is shown as "123****8901".
        tv_top.text = "我们已发送短信验证码到${phone.substring(0, 3)}****${phone.substring(7, 11)}，请妥善保存"
        mPresenter?.getCode(phone)
        startTimer()
    }

    /**
     * Stores the session through setLogin, loginToken and setCompanyId, remembers the phone, then
     * switches to tab 0 and closes this screen.
     */
    override fun loginSuccess(loginToken: String, companyId: Long) {
        timer?.cancel()
        setLogin(true)
        this.loginToken = loginToken
        setCompanyId(companyId)
        phoneNumber = phone
        EventBus.getDefault().post(RfreshEvent())
        EventBus.getDefault().post(ChangeTabEvent(0))
        pop()
    }

    override fun modifySuccess() {
        timer?.cancel()
        EventBus.getDefault().post(RfreshEvent())
        pop()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_login_code
    }

    /**
     * Cancelling here stops the timer's callbacks from writing to toolbar views after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timer?.cancel()
        timer = null
    }

    override fun createPresenter(): LoginContract.Presenter {
        return LoginPresenter()
    }

    companion object {
        fun getInstance(bundle: Bundle?): LoginFragment {
            var fragment = LoginFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
