/*
 * Shows a web FAQ page inside the fragment's content frame. It also offers a toolbar action that
 * opens the feedback screen, sending the user to phone login first when not signed in. The
 * embedded web view's pause, resume and destroy follow the fragment's own lifecycle callbacks.
 */
package com.briberix.app.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.just.agentweb.AgentWeb
import com.briberix.app.R
import com.briberix.app.base.BaseFragment
import com.briberix.app.http.HttpClient

import kotlinx.android.synthetic.main.fragment_help.*

class HelpFragment : BaseFragment() {

    private var agentWeb: AgentWeb? = null
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_help
    }

    override fun initView(view: View) {
        initWebView()
        // checkLogin both answers and navigates: when logged out it has already opened the login
        // screen, so the lambda only starts feedback on true.
        toolbar.setOnRightClickCallback { if (checkLogin()) start(FeedbackFragment.getInstance(null)) }
    }

    private fun initWebView() {
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(
                fl_content,
                FrameLayout.LayoutParams(-1, -1)
            )//传入AgentWeb的父控件。
            .useDefaultIndicator()// 使用默认进度条
            .createAgentWeb()
            .ready()
            .go(HttpClient.url("http://www.vendor.example/faq/")) // pages go where api.server points, like every request
    }

    fun checkLogin(): Boolean {
        if (isLogin()) {
            return true
        }
        start(LoginTypePhoneFragment.getInstance(""))
        return false
    }

    override fun lazyLoad() {
    }


    override fun onPause() {
        // The ?. calls do nothing if initWebView never created the web view; pause and destroy
        // reach the web view before the fragment's own super call.
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }


    companion object {

        /**
         * Creates the fragment with the given arguments; callers in this code pass null.
         */
        fun getInstance(bundle: Bundle?): HelpFragment {
            val fragment = HelpFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
