/*
 * First step of a password change: the user retypes a password, which is sent with the login token
 * through ValidatePass. The response callback shows the returned message and opens
 * LoginTypePhoneFragment with "modify". The next button is enabled only while the field holds more
 * than 5 characters.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_passwd_validate.*

/**
 * @ClassName : PasswdValidateFragment
 * @Description : 原登录密码验证
 *
 */
class PasswdValidateFragment : BaseFragment(){

    companion object {
        /**
         * Uses the given bundle as the arguments without copying it, so a null bundle leaves the
         * fragment with no arguments.
         */
        fun getInstance(bundle: Bundle?): PasswdValidateFragment {
            val fragment = PasswdValidateFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun lazyLoad() {
    }

    override fun initView(view: View) {
        et_passwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Length 6 enables the button, while 5 characters or an empty field disables it.
                bt_next.isEnabled = s != null && s.length > 5
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        bt_next.setOnClickListener {
            sss(RetrofitHelper.service.ValidatePass(loginToken,et_passwd.text.toString()),this,false) {
                showToast(this,it.msg)
                start(LoginTypePhoneFragment.getInstance("modify"))
            }.addTo(mCompositeDisposable)
        }
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_passwd_validate
}
