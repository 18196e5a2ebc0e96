/*
 * Pairs a car id with its plate, mapped from two JSON keys by Gson.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class CarInfo(
    @SerializedName("UserCarId") val userCarId: Long,
    @SerializedName("UserPlateNumber") val userPlateNumber : String
)
