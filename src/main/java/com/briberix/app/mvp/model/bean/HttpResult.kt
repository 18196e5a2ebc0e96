package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 *  Http请求返回结果实体封装
 */
data class HttpResult<out T>(
        @SerializedName("Data")
        val data: T) : BaseBean()
