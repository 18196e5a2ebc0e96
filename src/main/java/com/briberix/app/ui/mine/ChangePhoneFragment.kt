/*
 * Shows the current phone number masked and, on submit, opens PasswdValidateFragment with no
 * arguments; lazyLoad loads nothing.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View

import com.briberix.app.R
import com.briberix.app.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_change_phone.*

/**
 *Description:修改手机号码
 */
class ChangePhoneFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle?): ChangePhoneFragment {
            val changePhoneFragment = ChangePhoneFragment()
            changePhoneFragment.arguments = bundle
            return changePhoneFragment
        }
    }

    var phone: String? = null
    override fun attachLayoutRes() = R.layout.fragment_change_phone

    override fun initView(view: View) {
        phone = arguments?.getString("phone")
        // Keeps the first three and last four characters of an 11-character number, so 13812345678
        // shows as 138****5678; a non-null phone shorter than 11 characters makes substring throw.
        stv_phone.setRightString("" + phone?.substring(0, 3) + "****" +
                phone?.substring(7, 11))
        bt_submit.setOnClickListener {
            start(PasswdValidateFragment.getInstance(null))
        }
    }

    override fun lazyLoad() {
    }
}
