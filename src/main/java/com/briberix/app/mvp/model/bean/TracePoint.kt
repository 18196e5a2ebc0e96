package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 轨迹点
 */
data class TracePoint(
    @SerializedName("location")
    val location: String
)
