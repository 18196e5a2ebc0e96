/*
 * Shows one switch tied to the persisted screen_on setting; it starts from the stored value and
 * writes each toggle straight back.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.utils.Preference

import kotlinx.android.synthetic.main.fragment_setting_screen.*

class SettingScreenFragment : BaseFragment() {
    // Backed by Preference under the key screen_on, with true passed as its default.
    var screenOn by Preference("screen_on", true)
    companion object {
        fun getInstance(bundle: Bundle?): SettingScreenFragment {
            val fragment = SettingScreenFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView(view: View) {
     stv_unlcok.setSwitchIsChecked(screenOn)
        stv_unlcok.setSwitchCheckedChangeListener { buttonView, isChecked ->
            screenOn = isChecked
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_setting_screen
    }

    override fun lazyLoad() {}
}
