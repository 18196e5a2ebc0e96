/*
 * Gives MVP fragments a presenter lifecycle: initView creates the presenter through
 * createPresenter and attaches this fragment as its view, and onDestroyView detaches and drops it.
 * The IView navigation calls map to start, startWithPop and pop, and all three message calls show
 * a toast.
 */
package com.briberix.app.base

import android.view.View
import com.briberix.app.ext.showToast
import me.yokeyword.fragmentation.SupportFragment

/**
 * @desc 基础mvp需要的fragment，主动依附View
 */
abstract class BaseMvpFragment<V : IView, P : IPresenter<V>> : BaseFragment(), IView {

    protected var mPresenter: P?= null

    override fun initView(view: View) {
        // 创建 Presenter 并将 View 依附于 Presenter
        mPresenter = createPresenter()
        // The cast to V is unchecked, so a subclass must itself implement V.
        mPresenter?.attachView(this as V)
    }

    /**
     * 重建时 fragment销毁，取消Presenter的绑定View
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.detachView()
        // Once nulled, presenter calls are skipped until initView runs again.
        mPresenter = null
    }

    /**
     * 绑定 Presenter
     */
    protected abstract fun createPresenter(): P

    override fun startAndPop(targetFragment: SupportFragment) {
        startWithPop(targetFragment)
    }

    override fun startBrotherFragment(targetFragment: SupportFragment) {
        start(targetFragment)
    }

    override fun pop() {
        super.pop()
    }

    override fun showMsg(msg: String) {
        showToast(this,msg)
    }

    override fun showError(errorMsg: String) {
        showToast(this,errorMsg)
    }

    /**
     * 显示默认的错误
     */
    override fun showDefaultMsg(msg: String) {
        showToast(this,msg)
    }
}
