/*
 * Shows the withdrawal-method screen, reading a bound account and name from the arguments and,
 * when both are non-blank, showing a masked account with a bound status. Tapping the method row
 * opens BindZfbFragment with the same arguments, and the toolbar's right button opens a help page
 * in WebviewFragment.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_withdraw_type.*

/**
 * @Description 提现方式
 */
class WithdrawTypeFragment : BaseFragment() {

    companion object {
        fun getInstance(bundle: Bundle?): WithdrawTypeFragment {
            return WithdrawTypeFragment().apply {
                arguments = bundle
            }
        }
    }

    private var account: String = ""
    private var name: String = ""

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_withdraw_type
    }

    override fun initView(view: View) {
        rl_withdraw_type.setOnClickListener { start(BindZfbFragment.getInstance(arguments)) }
        getToolbar()?.setOnRightClickCallback {
            val bundle = Bundle()
            bundle.putString("title", "提现常见问题")
            bundle.putString("url", "http://withdraw-help.example/WithdrawalQuestion.html")
            start(WebviewFragment.getInstance(bundle))
        }
    }


    override fun lazyLoad() {
        account = arguments!!.getString("account","")
        name = arguments!!.getString("name","")
        // If either value is blank, the layout's default account text and status stay as they are.
        if (!account.isBlank() && !name.isBlank()){
            // 账号中间部分用 *** 遮挡
            val sub = account.substring(0, 2)
            // Keeps the first two characters and everything from index 5 on, so "abcdefg" is shown
            // as "ab***fg".
            val s2 = sub + "***" + account.substring(5)
            tv_account.text = s2
            tv_status.text="已绑定"
        }
    }



}
