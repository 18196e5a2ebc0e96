/*
 * Screen where the user enters two passwords and submits them as a password change. Both text
 * fields share one rule that enables the confirm button. Clicking it sends the login token and
 * both field values through setPasswd. The response callback shows the returned message and pops
 * back to MainFragment, and the request's subscription is added to mCompositeDisposable.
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
import com.briberix.app.ui.MainFragment
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_modify_passwd.*

/**
 * @ClassName : ModifyPasswdFragment
 * @Description : 设置新密码
 *
 */
class ModifyPasswdFragment : BaseFragment() {

    companion object {
        /**
         * Stores the phone under the key "phone", the same key lazyLoad reads back into the phone
         * field.
         */
        fun getInstance(phone: String?): ModifyPasswdFragment {
            val fragment = ModifyPasswdFragment()
            val bundle = Bundle()
            bundle.putString("phone", phone)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var phone: String

    override fun lazyLoad() {
        phone = arguments?.getString("phone").toString()
    }

    override fun attachLayoutRes(): Int = R.layout.fragment_modify_passwd

    override fun initView(view: View) {
        toolbar.setOnRightClickCallback{ popTo (MainFragment::class.java,false)}
        et_now_passwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Enabled only when both fields hold more than 5 characters: 6 and 6 enables, 6
                // and 5 disables. The other field is read directly because this watcher only sees
                // its own text.
                bt_sure.isEnabled = s != null && s.length > 5 && et_new_passwd.text.toString().length > 5
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        et_new_passwd.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Same rule as the first field's watcher, so the button state stays right
                // whichever field was edited last.
                bt_sure.isEnabled = s != null && s.length > 5 && et_now_passwd.text.toString().length > 5
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        bt_sure.setOnClickListener {
            // The first field is passed before the second, matching the order of setPasswd's
            // parameters.
            sss(RetrofitHelper.service.setPasswd(loginToken,et_now_passwd.text.toString(),et_new_passwd.text.toString()),this,false) {
                showToast(this, it.msg)
                popTo (MainFragment::class.java,false)
            }.addTo(mCompositeDisposable)
        }
    }
}
