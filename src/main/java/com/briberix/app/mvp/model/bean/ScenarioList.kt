package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 用车场景
 */
data class ScenarioList(
    @SerializedName("LastUseCar")
    val lastUseCar: CarInfo,
    @SerializedName("AuditInfo")
    val auditInfo: AuditInfo,
    @SerializedName("ScenarioList")
    val scenarioList: List<ScenarioBean>,
    @SerializedName("AddedService")
    val addedServiceList: List<CompanyServiceBean>
)
