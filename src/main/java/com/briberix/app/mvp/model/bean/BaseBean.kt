package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

open class BaseBean {
    // Field names match the response keys, which Gson maps by name
    @SerializedName("Code") var code: Int = 0
    @SerializedName("Msg") var msg: String = ""
    var errcode: Int = 10000
}
