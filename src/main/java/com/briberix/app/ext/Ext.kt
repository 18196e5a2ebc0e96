/*
 * Extension helpers that run a BaseBean request on an io thread, deliver it on the main thread and
 * split each reply into success or failure. isSuccess chooses the field by bean type, and failure,
 * shared by ss and sss, handles a lost login before handing the message to the caller's display:
 * ss routes it to the view's showError, sss to a toast. All showToast overloads end in the Context
 * one, which drops null or empty text.
 */
package com.briberix.app.ext

import android.content.Context
import androidx.fragment.app.Fragment
import com.briberix.app.base.BaseFragment
import com.briberix.app.base.IModel
import com.briberix.app.base.IView
import com.briberix.app.event.LogoutEvent
import com.briberix.app.mvp.model.bean.BaseBean
import com.briberix.app.mvp.model.bean.HttpMapResult
import com.briberix.app.widget.CustomToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

/**
 * 接口返回码：Code 200 = 成功，401 = 登录已失效（LoginToken 无效）；高德轨迹接口 errcode 10000 = 成功
 */
const val CODE_SUCCESS = 200
const val CODE_TOKEN_INVALID = 401
const val MAP_CODE_SUCCESS = 10000
const val NETWORK_ERROR = "网络异常，请稍后重试"

fun Fragment.showToast(msg: String?) {
    showToast(this, msg)
}

/**
 * The extension above compiles to the same JVM signature, showToast(Fragment, String), so this
 * overload needs another JVM name to avoid a clash.
 */
@JvmName("showToastIn")
fun showToast(fragment: Fragment, msg: String?) {
    // A detached fragment has no context, so the message is dropped.
    fragment.context?.let { showToast(it, msg) }
}

fun showToast(context: Context, msg: String?) {
    if (!msg.isNullOrEmpty()) {
        CustomToast(context, msg).show()
    }
}

/**
 * Map results are judged only by errcode: one with code 200 but errcode other than 10000 still
 * counts as a failure.
 */
private fun BaseBean.isSuccess(): Boolean =
    if (this is HttpMapResult<*>) errcode == MAP_CODE_SUCCESS else code == CODE_SUCCESS

/**
 * 处理返回失败：登录失效时发出 LogoutEvent（MineFragment 提示并转到登录）
 */
private fun BaseBean.failure(showError: (String) -> Unit) {
    // Map results never post LogoutEvent; for others the event is posted before the message is
    // shown.
    if (this !is HttpMapResult<*> && code == CODE_TOKEN_INVALID) {
        EventBus.getDefault().post(LogoutEvent())
    }
    // A reply without msg falls back to the network-error text.
    showError(msg ?: NETWORK_ERROR)
}

/**
 * MVP 用：io 线程请求、主线程回调；成功回调 onSuccess，失败由 view 显示错误；订阅交给 model 管理
 */
fun <T : BaseBean> Observable<T>.ss(model: IModel?, view: IView?, isShowLoading: Boolean = true, onSuccess: (T) -> Unit) {
    // Loading is hidden on both the reply and the error path, so the indicator never stays up
    // after either.
    if (isShowLoading) view?.showLoading()
    val disposable = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (isShowLoading) view?.hideLoading()
            if (it.isSuccess()) {
                onSuccess(it)
            } else {
                it.failure { msg -> view?.showError(msg) }
            }
        }, {
            if (isShowLoading) view?.hideLoading()
            // A transport error shows only the fixed text and never posts LogoutEvent.
            view?.showError(NETWORK_ERROR)
        })
    // ss returns nothing, so with a null model the caller has no handle to dispose the request.
    model?.addDisposable(disposable)
}

/**
 * 非 MVP 用：view 为空时（Activity 中）不显示进度和错误；订阅随 view 的视图销毁而取消
 */
fun <T : BaseBean> Observable<T>.sss(view: BaseFragment?, showProgress: Boolean = true, onSuccess: (T) -> Unit): Disposable {
    if (showProgress) view?.showLoading()
    val disposable = subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (showProgress) view?.hideLoading()
            if (it.isSuccess()) {
                onSuccess(it)
            } else {
                it.failure { msg -> view?.showToast(msg) }
            }
        }, {
            if (showProgress) view?.hideLoading()
            view?.showToast(NETWORK_ERROR)
        })
    view?.mCompositeDisposable?.add(disposable)
    // Also returned, so a caller with a null view can dispose it itself.
    return disposable
}

/**
 * Same JVM signature as the sss extension, hence the separate JVM name; it only forwards.
 */
@JvmName("sssOf")
fun <T : BaseBean> sss(observable: Observable<T>, view: BaseFragment?, showProgress: Boolean = true, onSuccess: (T) -> Unit): Disposable =
    observable.sss(view, showProgress, onSuccess)
