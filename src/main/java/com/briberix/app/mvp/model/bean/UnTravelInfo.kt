/*
 * Holds one travel application record that Gson fills from JSON. Each @SerializedName string must
 * match the server's PascalCase key exactly. Kotlin property names, including ApplyTime as it
 * stands, can be renamed without changing parsing.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Most entities are carried both as an id and a display name. Start and end each pair an address
 * with latitude and longitude. Times arrive as plain strings, not parsed dates. pointsList is the
 * only nullable field and defaults to null, so callers must null-check it.
 */
data class UnTravelInfo(
        @SerializedName("TravelApplyId") val travelApplyId: Long,
        @SerializedName("CompanyId") val companyId: Long,
        @SerializedName("RealName") val realName: String,
        @SerializedName("UserName") val userName: String,
        @SerializedName("CompanyName") val companyName: String,
        @SerializedName("ScenarioName") val scenarioName: String,
        @SerializedName("TravelTypeName") val travelTypeName: String,
        @SerializedName("ScenarioId") val scenarioId: Long,
        @SerializedName("TravelTypeId") val travelTypeId: Long,
        @SerializedName("StartAddress") val startAddress: String,
        @SerializedName("StartLatitude") val startLatitude: Double,
        @SerializedName("StartLongitude") val startLongitude: Double,
        @SerializedName("EndAddress") val endAddress: String,
        @SerializedName("EndLatitude") val endLatitude: Double,
        @SerializedName("EndLongitude") val endLongitude: Double,
        @SerializedName("UserCarId") val userCarId: Long,
        @SerializedName("UserPlateNumber") val userPlateNumber: String,
        @SerializedName("PlanTime") val planTime: String,
        @SerializedName("ApplyTime") val ApplyTime: String,
        @SerializedName("TravelImg") val travelImg: String,
        @SerializedName("PointsList") val pointsList: List<PointBean>? = null,
        @SerializedName("ReferKM") val referKM: Float,
        @SerializedName("ReferTravelTime") val referTravelTime: String,
        @SerializedName("ReferArriveTime") val referArriveTime: String,
        @SerializedName("Reason") val reason: String,
        @SerializedName("Driver") val driver: String,
        @SerializedName("ProjectName") val projectName: String,
        @SerializedName("State") val state: Int,
        @SerializedName("DriverPhone") val driverPhone: String
)
