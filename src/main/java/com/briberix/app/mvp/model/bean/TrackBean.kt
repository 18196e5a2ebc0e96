package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 轨迹回放
 */
data class TrackBean(
    @SerializedName("counts")
    val counts: Int,
    @SerializedName("distance")
    val distance: Long,
    @SerializedName("points")
    val points: List<TracePoint>
)
