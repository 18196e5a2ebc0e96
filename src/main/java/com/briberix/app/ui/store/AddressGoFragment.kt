/*
 * Shows the user's receiving address, filled in from a serialized UserInfoBean, and sends an
 * edited address to the server. initView fills the three fields and locks name and phone, so only
 * the address can change. On save, check rejects a blank address. The text is then assigned to
 * address, which goes through the Preference delegate keyed "receiver_address", and saveAddress
 * sends it with the login token. The block given to sss then shows the response message, posts a
 * refresh event and pops.
 */
package com.briberix.app.ui.store

import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.event.RfreshEvent
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.mvp.model.bean.UserInfoBean
import com.briberix.app.utils.Preference
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_edit_address.*
import org.greenrobot.eventbus.EventBus

class AddressGoFragment : BaseFragment() {


    private var userInfo: UserInfoBean? = null
    var name: String = ""
    var phone: String = ""
    /**
     * Reads and writes of this property go through the Preference delegate rather than a plain
     * field.
     */
    var address: String by Preference("receiver_address", "")

    override fun attachLayoutRes(): Int = R.layout.fragment_edit_address

    override fun initView(view: View) {
        // The cast is to a non-null type, so missing arguments or a missing "userInfo" entry
        // throws here.
        userInfo = arguments?.getSerializable("userInfo") as UserInfoBean
        toolbar.setTitle("收货地址")
        et_name.setText(userInfo!!.realName)
        et_phone.setText(userInfo!!.userName)
        et_address.setText(userInfo!!.receiveAddress)
        et_name.isEnabled = false
        et_phone.isEnabled = false
        bt_save.setOnClickListener {
            if (check()) {
                // saveAddress reads this property, so it must be assigned before the call.
                address = et_address.text.toString()
                saveAddress()
            }
        }
    }

    private fun check(): Boolean {
        if (et_address.text.toString().isBlank()) {
            showToast("请输入地址信息后再进行保存")
            return false
        }
        return true
    }

    private fun saveAddress() {
        // The block passed to sss receives the response as it.
        RetrofitHelper.service.modifyReceiveAddress(loginToken(), address).sss(this, false) {
                    showToast(it.msg)
                    EventBus.getDefault().post(RfreshEvent())
                    // Adding the subscription to disposable() ties it to this fragment's shared
                    // container.
                    pop()
                }.addTo(disposable())
    }

    override fun lazyLoad() {
    }

    companion object {
        fun getInstance(bundle: Bundle?): AddressGoFragment {
            val fragment = AddressGoFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
