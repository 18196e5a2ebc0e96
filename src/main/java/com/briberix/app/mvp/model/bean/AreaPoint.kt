/*
 * Gson maps the capitalized AreaId, Longitude and Latitude keys onto one area coordinate.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class AreaPoint(
    @SerializedName("AreaId")
    val areaId: Long,
    @SerializedName("Longitude")
    val longitude: Double,
    @SerializedName("Latitude")
    val latitude: Double
)
