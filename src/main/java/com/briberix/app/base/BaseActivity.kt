/*
 * Base for the app's activities: it sets the soft input mode, registers with EventBus when asked,
 * sets the subclass layout, then runs initData and initView in that order. It also hides the soft
 * keyboard when a touch ends where KeyBoardUtil says it should.
 */
package com.briberix.app.base

import android.os.Bundle
import android.view.MenuItem
import android.view.MotionEvent
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import com.briberix.app.utils.CommonUtil
import com.briberix.app.utils.KeyBoardUtil
import com.briberix.app.utils.Preference
import me.yokeyword.fragmentation.SupportActivity
import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : SupportActivity() {
    private var isLogin by Preference("login", false)
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_UP -> {
                    // Only finger-up events are checked, and the event is always passed on to
                    // super afterwards.
                    val view = currentFocus
                    if (KeyBoardUtil.isHideKeyboard(view, ev)) {
                        KeyBoardUtil.hideKeyBoard(this, view)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // useEventBus must return the same value here and in onDestroy, so that register and
        // unregister pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this)
        }

        setContentView(attachLayoutRes())
        // initData runs after setContentView and before initView, so initView may rely on what
        // initData prepared.
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonUtil.fixInputMethodManagerLeak(this)
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * 是否使用 eventBus
     */
    open fun useEventBus(): Boolean {
        return false
    }

    abstract fun initData()
    /**
     * 绑定布局
     */
    @LayoutRes
    protected abstract fun attachLayoutRes(): Int
    abstract fun initView()
}
