package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 按日期分组的用车记录
 */
data class TravelInfoList(
    @SerializedName("GroupDate")
    val groupDate: String,
    @SerializedName("InfoList")
    val infoList: List<TravelInfo>
)
