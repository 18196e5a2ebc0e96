/*
 * Shows the about screen. initView fills the version label and makes the privacy entry open a
 * WebviewFragment. lazyLoad asks Bugly's Beta for an upgrade check, and attachLayoutRes supplies
 * the layout.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.allen.library.SuperTextView
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.tencent.bugly.beta.Beta

class AboutFragment : BaseFragment() {
    override fun initView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_version).text =
                "版本3.1.7"
        // The pushed fragment gets its page title and address through the "title" and "url" bundle
        // keys.
        requireView().findViewById<SuperTextView>(R.id.stv_privacy_clause).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                "title",
                "隐私协议"
            )
            bundle.putString(
                "url",
                "https://www.company.example/UserProtocol.html"
            )
            start(WebviewFragment.getInstance(bundle))
        }
    }

    override fun lazyLoad() {
        Beta.checkUpgrade(false, false)
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_about
    }

    companion object {
        fun getInstance(bundle: Bundle?) = AboutFragment().apply {
            arguments = bundle
        }
    }
}
