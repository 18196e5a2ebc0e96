package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *
 *  用车场景
 */
data class ScenarioBean (
    @SerializedName("TravelTypeList")
    val TravelTypeList: List<TravelTypeBean>,
    @SerializedName("ScenarioId")
    val ScenarioId: Long,
    @SerializedName("CompanyId")
    val CompanyId: Long,
    @SerializedName("ScenarioName")
    val ScenarioName: String,
    @SerializedName("IsEnable")
    val IsEnable: Int


) : Serializable
