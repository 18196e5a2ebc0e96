package com.briberix.app.base

import io.reactivex.disposables.Disposable

/**
 * @desc 基类Model接口，用于解除订阅取消
 */
interface IModel {
    /**
     * 添加通知事件
     *
     * @param disposable 通知事件
     */
    fun addDisposable(disposable: Disposable?)

    /**
     * 取消订阅
     */
    fun onDetach()

}
