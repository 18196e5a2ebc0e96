package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *
 *  用车场景
 */
data class ScenarioBean (
    @SerializedName("TravelTypeList")
    val travelTypeList: List<TravelTypeBean>,
    @SerializedName("ScenarioId")
    val scenarioId: Long,
    @SerializedName("CompanyId")
    val companyId: Long,
    @SerializedName("ScenarioName")
    val scenarioName: String,
    @SerializedName("IsEnable")
    val IsEnable: Int


) : Serializable
