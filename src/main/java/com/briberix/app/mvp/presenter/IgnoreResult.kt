package com.briberix.app.mvp.presenter

import com.briberix.app.mvp.model.bean.HttpResult

// The response of the position upload is ignored.
internal object IgnoreResult : (HttpResult<Any>) -> Unit {
    override fun invoke(it: HttpResult<Any>) {
    }
}
