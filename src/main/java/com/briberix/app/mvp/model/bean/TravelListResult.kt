package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取用车记录List
 */
data class TravelListResult(
    @SerializedName("PageSize")
    val pageSize: Int,
    @SerializedName("TravelInfoList")
    val travelInfoList: List<TravelInfoList>
)
