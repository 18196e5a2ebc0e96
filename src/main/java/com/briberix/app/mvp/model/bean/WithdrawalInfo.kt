package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class WithdrawalInfo(
    @SerializedName("WithdrawalId")
    val WithdrawalId: Long,
    @SerializedName("WithdrawalType")
    val WithdrawalType: String,
    @SerializedName("BeforeAmount")
    val BeforeAmount: Float,
    @SerializedName("NowAmount")
    val NowAmount: Float,
    @SerializedName("AfterAmount")
    val AfterAmount: Float,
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
    val Reason: String,
    @SerializedName("StartAddress")
    val StartAddress: String,
    @SerializedName("EndAddress")
    val EndAddress: String,
    @SerializedName("StartTime")
    val StartTime: String,
    @SerializedName("EndTime")
    val EndTime: String,
    @SerializedName("TravelId")
    val TravelId: Long
)
