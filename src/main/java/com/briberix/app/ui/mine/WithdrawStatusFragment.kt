/*
 * Shows an under-review screen: the toolbar's right button swaps it for WithdrawDetailFragment,
 * passing this screen's arguments through unchanged, and the confirm button pops it off the stack.
 * lazyLoad does no work, so the screen loads no data of its own.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_withdraw_waiting.*

/**
 * @Description 审核中
 */
class WithdrawStatusFragment : BaseFragment() {


    companion object {
        fun getInstance(bundle: Bundle?): WithdrawStatusFragment {
            return WithdrawStatusFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_withdraw_waiting
    }

    override fun initView(view: View) {
        getToolbar()?.setOnRightClickCallback {
            startWithPop(WithdrawDetailFragment.getInstance(arguments))
        }
        bt_sure.setOnClickListener { pop() }

    }

    override fun lazyLoad() {
    }



}
