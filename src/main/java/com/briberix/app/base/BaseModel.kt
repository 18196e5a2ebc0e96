/*
 * Keeps a model's Rx subscriptions in one CompositeDisposable, created on first add, and disposes
 * them on onDetach. On the owner's ON_DESTROY it only removes itself as an observer and does not
 * dispose them.
 */
package com.briberix.app.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * @desc 基础model，默认实现Lifecycle
 */
abstract class BaseModel : IModel, LifecycleObserver {
    /**
     * rx生命周期管理
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    /**
     * 添加通知事件
     */
    override fun addDisposable(disposable: Disposable?) {
        // This also recreates the container after onDetach has nulled it, so disposables added
        // after detaching are still kept.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        disposable?.let { mCompositeDisposable?.add(it) }
    }

    /**
     * 解除订阅
     */
    private fun unDispose() {
        mCompositeDisposable?.clear()
        mCompositeDisposable = null
    }

    override fun onDetach() {
        unDispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
