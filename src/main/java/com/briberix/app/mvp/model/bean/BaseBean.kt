package com.briberix.app.mvp.model.bean

open class BaseBean {
    // Field names match the response keys, which Gson maps by name
    var Code: Int = 0
    var Msg: String = ""
    var errcode: Int = 10000
}
