package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 用车类型
 */
data class TravelTypeBean(
    @SerializedName("ScenarioId")
    val scenarioId: Long,
    @SerializedName("TravelTypeId")
    val travelTypeId: Long,
    @SerializedName("TravelTypeName")
    val travelTypeName: String,
    @SerializedName("IsTravelAudit")
    val isTravelAudit: Int,
    @SerializedName("TravelFlowId")
    val TravelFlowId: Long,
    @SerializedName("TravelFlowName")
    val TravelFlowName: String,
    @SerializedName("IsSettlement_Audit")
    val IsSettlement_Audit: Int,
    @SerializedName("SettlementFlowId")
    val SettlementFlowId: Long,
    @SerializedName("SettlementFlowName")
    val SettlementFlowName: String
) : Serializable
