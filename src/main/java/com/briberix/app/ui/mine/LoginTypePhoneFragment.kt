/*
 * Collects a phone number and then replaces itself with LoginFragment, passing the number and the
 * modify flag. When it is created with getInstance("modify"), it changes the title and label and
 * hides topbar_right. Otherwise the toolbar's right action switches to LoginByPassFragment. The
 * next button is enabled only at 11 or more characters, which LoginFragment's masking in lazyLoad
 * depends on.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_type_phone.*

class LoginTypePhoneFragment : BaseFragment() {

    var modify = false

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_type_phone
    }

    override fun initView(view: View) {
        // Only the exact title "modify" turns on modify mode. Any other title, including the empty
        // one, keeps the login layout.
        if (arguments?.getString("title") == "modify") {
            modify = true
            toolbar.setTitle("输入手机号")
            tv_phone.text = "新的手机"
            topbar_right.visibility = View.GONE
        }
        toolbar.setOnRightClickCallback {
            // startWithPop replaces this screen rather than stacking on it, so going back does not
            // return here.
            startWithPop(LoginByPassFragment.getInstance(""))
        }
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // length > 10 means at least 11 characters. This matches the indices up to 11 that
                // LoginFragment.lazyLoad reads.
                bt_next.isEnabled = s != null && s.length > 10
            }
        })
        bt_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var bundle = Bundle()
                bundle.putString("phone", et_phone.text.toString())
                // LoginFragment reads this flag to choose between modifyUserName and loginByCode.
                bundle.putBoolean("modify", modify)
                startWithPop(LoginFragment.getInstance(bundle))
            }
        })
    }

    override fun lazyLoad() {

    }

    companion object {
        fun getInstance(title: String): LoginTypePhoneFragment {
            val fragment = LoginTypePhoneFragment()
            val bundle = Bundle()
            bundle.putString("title", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
