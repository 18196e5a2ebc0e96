package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 行程上传返回结果
 */
data class UploadTravelResult(
    @SerializedName(value = "TravelId")
    val travelId:Long
)
