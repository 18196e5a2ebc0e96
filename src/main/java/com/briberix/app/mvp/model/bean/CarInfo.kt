package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class CarInfo(
    @SerializedName("UserCarId") val UserCarId: Long,
    @SerializedName("UserPlateNumber") val UserPlateNumber : String
)
