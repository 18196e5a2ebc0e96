/*
 * Lets the user set a new account password. The confirm button stays disabled until the field
 * holds more than five characters. Tapping it sends the text through
 * RetrofitHelper.service.setPasswd with the login token and an empty second argument. In the block
 * passed to sss, it shows the response's msg, posts RfreshEvent and pops back to MainFragment.
 * lazyLoad reads the phone and canIgnore arguments and hides the toolbar's right label when
 * canIgnore is false.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.ui.MainFragment

import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_replenish_passwd.*

import org.greenrobot.eventbus.EventBus

class ReplenishPasswdFragment : BaseFragment() {
    lateinit var phone:String
    private var canIgnore: Boolean = true
    companion object {
        fun getInstance(bundle: Bundle?): ReplenishPasswdFragment {
            val fragment = ReplenishPasswdFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
        // The right toolbar action goes back to MainFragment without sending anything.
        toolbar.setOnRightClickCallback { popTo(MainFragment::class.java, false) }
        et_passwd.addTextChangedListener(object :TextWatcher{
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This is checked on every edit: five characters keep the button disabled, and six
                // enable it.
                bt_sure.isEnabled = s != null && s.length>5
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        bt_sure.setOnClickListener {
            RetrofitHelper.service.setPasswd(loginToken(), "", et_passwd.text.toString()).sss(this) {
                showToast(this, it.msg)
                EventBus.getDefault().post(RfreshEvent())
                popTo(MainFragment::class.java, false)
            }.addTo(disposable())
        }
    }

    override fun lazyLoad() {
        phone = arguments?.getString("phone").toString()
        canIgnore = arguments?.getBoolean("canIgnore", true)!!
        if (!canIgnore){
            toolbar.setRightText("")
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_replenish_passwd
    }
}
