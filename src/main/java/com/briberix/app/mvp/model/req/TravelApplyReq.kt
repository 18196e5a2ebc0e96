/*
 * Describes a trip request tied to a login token: start and end addresses with coordinates,
 * planned time, scenario and travel-type ids and names, the user's car and plate, reference
 * distance and times, reason, points and project name. Every property is nullable and defaults to
 * null, so callers set only what they have.
 */
package com.briberix.app.mvp.model.req

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TravelApplyReq(
    @SerializedName("LoginToken") var loginToken: String? = null,
    @SerializedName("StartAddress") var startAddress: String? = null,
    @SerializedName("StartLatitude") var startLatitude: Double? = null,
    @SerializedName("StartLongitude") var startLongitude: Double? = null,
    @SerializedName("EndAddress") var endAddress: String? = null,
    @SerializedName("EndLatitude") var endLatitude: Double? = null,
    @SerializedName("EndLongitude") var endLongitude: Double? = null,
    @SerializedName("PlanTime") var planTime: Date? = null,
    @SerializedName("ScenarioId") var scenarioId: Long? = null,//情景id
    @SerializedName("ScenarioName") var scenarioName: String? = null,
    @SerializedName("TravelTypeId") var travelTypeId: Long? = null,//用车事由id
    @SerializedName("TravelTypeName") var travelTypeName: String? = null,//用车事由名称
    @SerializedName("UserCarId") var userCarId: Long? = null,
    @SerializedName("UserPlateNumber") var userPlateNumber: String? = null,
    @SerializedName("ReferArriveTime") var referArriveTime: String? = null,
    @SerializedName("ReferKM") var referKM: Float? = null,
    @SerializedName("ReferTravelTime") var referTravelTime: String? = null,
    @SerializedName("Reason") var reason: String? = null,
    @SerializedName("Points") var points: String? = null,
    @SerializedName("ProjectName") var projectName:String? = null
)
