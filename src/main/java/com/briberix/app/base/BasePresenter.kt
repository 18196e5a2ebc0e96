/*
 * attachView stores the view and builds a fresh model through createModel. detachView calls the
 * model's onDetach and nulls both, so isViewAttached tells later callbacks whether the view is
 * still there.
 */
package com.briberix.app.base

/**
 * @desc 基础 Presenter：attachView 时创建 Model，detachView 时解除订阅
 */
abstract class BasePresenter<M : IModel, V : IView> : IPresenter<V> {

    var mModel: M? = null
    var mView: V? = null

    val model: M?
        get() = mModel

    val view: V?
        get() = mView

    /**
     * 创建 Model
     */
    abstract fun createModel(): M?

    override fun attachView(mView: V) {
        this.mView = mView
        mModel = createModel()
    }

    override fun detachView() {
        mModel?.onDetach()
        mModel = null
        mView = null
    }

    val isViewAttached: Boolean
        get() = mView != null
}
