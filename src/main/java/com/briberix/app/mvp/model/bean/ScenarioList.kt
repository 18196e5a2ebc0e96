package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 *
 * 用车场景
 */
data class ScenarioList(
    @SerializedName("LastUseCar")
    val LastUseCar: CarInfo,
    @SerializedName("AuditInfo")
    val AuditInfo: AuditInfo,
    @SerializedName("ScenarioList")
    val ScenarioList: List<ScenarioBean>,
    @SerializedName("AddedService")
    val addedServiceList: List<CompanyServiceBean>
)
