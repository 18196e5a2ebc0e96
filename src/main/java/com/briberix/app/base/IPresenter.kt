/*
 * Contract for binding a presenter to an IView and unbinding it.
 */
package com.briberix.app.base

interface IPresenter<in V : IView> {
    /**
     * 关联 View
     */
    fun attachView(mView: V)

    /**
     * 解除关联
     */
    fun detachView()

}
