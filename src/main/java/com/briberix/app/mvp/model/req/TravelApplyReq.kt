package com.briberix.app.mvp.model.req

import java.util.Date

data class TravelApplyReq(
    var LoginToken: String? = null,
    var StartAddress: String? = null,
    var StartLatitude: Double? = null,
    var StartLongitude: Double? = null,
    var EndAddress: String? = null,
    var EndLatitude: Double? = null,
    var EndLongitude: Double? = null,
    var PlanTime: Date? = null,
    var ScenarioId: Long? = null,//情景id
    var ScenarioName: String? = null,
    var TravelTypeId: Long? = null,//用车事由id
    var TravelTypeName: String? = null,//用车事由名称
    var UserCarId: Long? = null,
    var UserPlateNumber: String? = null,
    var ReferArriveTime: String? = null,
    var ReferKM: Float? = null,
    var ReferTravelTime: String? = null,
    var Reason: String? = null,
    var Points: String? = null,
    var ProjectName:String? = null
)
