/*
 * Hosts the app's single fragment container and decides at startup what fills it. With no "url"
 * extra, it loads MainFragment as the root. Otherwise it copies the launch extras into a bundle
 * and loads WebviewFragment as the root. initData starts a Bugly upgrade check, and transitions
 * slide horizontally. A new intent carrying data toasts that data and pushes AboutFragment from
 * MainFragment.
 */
package com.briberix.app.ui

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.briberix.app.R
import com.briberix.app.base.BaseActivity
import com.briberix.app.ext.showToast
import com.briberix.app.ui.mine.AboutFragment
import com.briberix.app.ui.mine.WebviewFragment
import com.tencent.bugly.beta.Beta
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

/**
 *   主页容器
 *
 */

class MainActivity : BaseActivity() {

    override fun initData() {
        Beta.checkUpgrade(false, false)
    }

    override fun initView() {
        val url= intent.getStringExtra("url")
        ImmersionBar.with(this).init()
        // isNullOrEmpty treats a missing url extra and an empty one the same way, as a normal
        // launch.
        if (url.isNullOrEmpty()) {
            // The lookup stops a MainFragment restored after recreation from being loaded a second
            // time.
            if (findFragment(MainFragment::class.java) == null) {
                loadRootFragment(R.id.fl_container, MainFragment.getInstance("首页"))
            }
        } else {
            val bundle = Bundle()
            bundle.putString("title",intent.getStringExtra("shareTitle"))
            bundle.putString("shareUrl",intent.getStringExtra("shareUrl"))
            bundle.putString("url", url)
            bundle.putBoolean("share",true)
            bundle.putBoolean("main",true)
            loadRootFragment(R.id.fl_container, WebviewFragment.getInstance(bundle))
        }
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }

    override fun attachLayoutRes(): Int = R.layout.activity_frame_layout

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.data?.let { showToast(this, it.toString()) ;  findFragment(MainFragment::class.java).start(AboutFragment.getInstance(null))}

    }

}
