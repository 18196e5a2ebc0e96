package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class UnTravelInfo(
        @SerializedName("TravelApplyId") val TravelApplyId: Long,
        @SerializedName("CompanyId") val CompanyId: Long,
        @SerializedName("RealName") val RealName: String,
        @SerializedName("UserName") val UserName: String,
        @SerializedName("CompanyName") val CompanyName: String,
        @SerializedName("ScenarioName") val ScenarioName: String,
        @SerializedName("TravelTypeName") val TravelTypeName: String,
        @SerializedName("ScenarioId") val ScenarioId: Long,
        @SerializedName("TravelTypeId") val TravelTypeId: Long,
        @SerializedName("StartAddress") val StartAddress: String,
        @SerializedName("StartLatitude") val StartLatitude: Double,
        @SerializedName("StartLongitude") val StartLongitude: Double,
        @SerializedName("EndAddress") val EndAddress: String,
        @SerializedName("EndLatitude") val EndLatitude: Double,
        @SerializedName("EndLongitude") val EndLongitude: Double,
        @SerializedName("UserCarId") val UserCarId: Long,
        @SerializedName("UserPlateNumber") val UserPlateNumber: String,
        @SerializedName("PlanTime") val PlanTime: String,
        @SerializedName("ApplyTime") val ApplyTime: String,
        @SerializedName("TravelImg") val TravelImg: String,
        @SerializedName("PointsList") val PointsList: List<PointBean>? = null,
        @SerializedName("ReferKM") val ReferKM: Float,
        @SerializedName("ReferTravelTime") val ReferTravelTime: String,
        @SerializedName("ReferArriveTime") val ReferArriveTime: String,
        @SerializedName("Reason") val Reason: String,
        @SerializedName("Driver") val Driver: String,
        @SerializedName("ProjectName") val ProjectName: String,
        @SerializedName("State") val State: Int,
        @SerializedName("DriverPhone") val driverPhone: String
)
