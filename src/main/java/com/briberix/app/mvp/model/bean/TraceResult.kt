package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 轨迹回放
 */
data class TraceResult(
    @SerializedName("counts")
    val counts: Int,
    @SerializedName("tracks")
    val tracks: List<TrackBean>
)
