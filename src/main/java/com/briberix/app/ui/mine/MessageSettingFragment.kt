/*
 * Shows two notification switches: a push setting kept in the message preference, and an SMS
 * setting kept on the server. Turning the push switch on calls App.instance.initXgPush, and
 * turning it off disables the XGPushManager service. lazyLoad loads the SMS switch's state from
 * getUserInfo, and user changes are sent with setSMS. isUpdatingSms stops that programmatic load
 * from sending a request back. Both requests are added to mCompositeDisposable.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.app.App
import com.briberix.app.base.BaseFragment
import com.briberix.app.ext.showToast
import com.briberix.app.ext.sss
import com.briberix.app.http.RetrofitHelper
import com.briberix.app.utils.Preference
import com.tencent.android.tpush.XGPushManager

import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_setting_message.*

class MessageSettingFragment : BaseFragment() {

    var message: Boolean by Preference("message", true)

    // True only while lazyLoad sets the SMS switch from server data.
    private var isUpdatingSms = false

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_setting_message
    }

    override fun initView(view: View) {
        // The stored value is applied before the listener is attached, so restoring it does not
        // re-run the push setup.
        stv_message.setSwitchIsChecked(message)
        stv_message.setSwitchCheckedChangeListener(object : SuperTextView.OnSwitchCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                message = isChecked
                if (isChecked)
                    App.instance.initXgPush()
                else
                    XGPushManager.enableService(App.context, isChecked)
            }
        })
        stv_phone_message.setSwitchCheckedChangeListener(object : SuperTextView.OnSwitchCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Ignores the change caused by lazyLoad, so loading the server state never sends
                // setSMS.
                if (isUpdatingSms) return
                RetrofitHelper
                    .service.setSMS(loginToken, if (isChecked) 1 else 0)
                    .`sss`(this@MessageSettingFragment) {
                        // The response's msg is shown as a toast.
                        showToast(it.msg)
                    }
                    .addTo(mCompositeDisposable)
            }

        })
    }

    override fun lazyLoad() {
        RetrofitHelper
            .service.getUserInfo(loginToken)
            .`sss`(this@MessageSettingFragment) {
                // The flag is raised around the programmatic check so that the listener's callback
                // returns early. isSMS == 1 checks the switch, and any other value leaves it
                // unchecked.
                isUpdatingSms = true
                stv_phone_message.setSwitchIsChecked(it.data.userInfo.isSMS == 1)
                isUpdatingSms = false
            }
            .addTo(mCompositeDisposable)
    }

    companion object {
        fun getInstance(bundle: Bundle?): MessageSettingFragment {
            var fragment = MessageSettingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
