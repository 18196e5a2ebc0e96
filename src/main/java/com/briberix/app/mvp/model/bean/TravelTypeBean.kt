package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 用车类型
 */
data class TravelTypeBean(
    @SerializedName("ScenarioId")
    val ScenarioId: Long,
    @SerializedName("TravelTypeId")
    val TravelTypeId: Long,
    @SerializedName("TravelTypeName")
    val TravelTypeName: String,
    @SerializedName("IsTravelAudit")
    val IsTravelAudit: Int,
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
