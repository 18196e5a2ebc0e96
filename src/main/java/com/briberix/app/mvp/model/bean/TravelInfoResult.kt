package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 获取用车记录Info
 */
data class TravelInfoResult(
    @SerializedName("TravelInfo")
    val travelInfo: TravelInfo
)
