package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 *  Http请求返回结果实体封装
 */
data class HttpMapResult<out T>(
        @SerializedName("data")
        val data: T ) : BaseBean()
