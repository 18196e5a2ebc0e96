/*
 * Is the account security screen. It reads a UserInfoBean from the "userInfo" argument and decides
 * whether the account already has a password. That choice sets the password row's label and the
 * screen each of the two rows opens. Accounts without a password are sent to
 * ReplenishPasswdFragment from either row.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.mvp.model.bean.UserInfoBean

class AccountSafeFragment : BaseFragment() {
    var phone: String? = null
    var havePasswd: Boolean = false
    override fun initView(view: View) {
        val b = Bundle()
        val account = arguments?.getSerializable("userInfo") as UserInfoBean
        phone = account.userName
        // An empty userPass counts as no password. Any non-empty value, whatever its content,
        // counts as having one.
        havePasswd = account.userPass.length > 0
        if (havePasswd) {
            requireView().findViewById<SuperTextView>(R.id.stv_change_password)
                .setLeftString("修改密码")
        } else {
            requireView().findViewById<SuperTextView>(R.id.stv_change_password)
                .setLeftString("完善密码")
        }
        // This one bundle is built once and shared by both click listeners. It holds the phone as
        // read at initView time, and canIgnore is always false.
        b.putString("phone", phone)
        b.putBoolean("canIgnore", false)
        requireView().findViewById<SuperTextView>(R.id.stv_change_phone).setOnClickListener {
            // The phone can only be changed through ChangePhoneFragment once a password exists.
            // Otherwise the user must first add a password.
            if (havePasswd){
                start(ChangePhoneFragment.getInstance(b))
            }else{
                start(ReplenishPasswdFragment.getInstance(b))
            }
        }
        requireView().findViewById<SuperTextView>(R.id.stv_change_password).setOnClickListener {
            if (havePasswd){
                // ModifyPasswdFragment takes the phone string directly rather than the shared
                // bundle.
                start(ModifyPasswdFragment.getInstance(phone))
            }else{
                start(ReplenishPasswdFragment.getInstance(b))
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_account_safe
    }

    override fun lazyLoad() {

    }

    companion object {
        fun getInstance(bundle: Bundle?) = AccountSafeFragment().apply {
            arguments = bundle
        }
    }
}
