/*
 * Hosts the privacy screen by inflating its layout. It does no view setup or lazy loading, so the
 * page shows only what the layout itself contains.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import com.briberix.app.R
import com.briberix.app.base.BaseFragment

/**
 *  @Package: com.briberix.app.ui.mine
 */
class PrivacyFragment : BaseFragment() {
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_privacy
    }

    override fun initView(view: View) {

    }

    override fun lazyLoad() {
    }


    companion object {
        fun getInstance(args: Bundle?): PrivacyFragment =
            PrivacyFragment().apply { arguments = args }
    }
}
