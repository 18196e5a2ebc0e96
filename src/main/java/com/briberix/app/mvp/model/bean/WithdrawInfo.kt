package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WithdrawInfo(
    @SerializedName("WithdrawalId")
    val WithdrawalId: Long,
    @SerializedName("WithdrawalType")
    val WithdrawalType: String,
    @SerializedName("BeforeAmount")
    val BeforeAmount: Float,
    @SerializedName("AfterAmount")
    val AfterAmount: Float,
    @SerializedName("NowAmount")
    val NowAmount: Float,
    @SerializedName("FeeAmount")
    val FeeAmount: Float,
    @SerializedName("WithdrawalDesc")
    val WithdrawalDesc: String,
    @SerializedName("AddTime")
    val AddTime: String,
    @SerializedName("ToAccountTime")
    val ToAccountTime: String,
    @SerializedName("State")
    val State: String,
    @SerializedName("Reason")
    val Reason: String)
    : Serializable
