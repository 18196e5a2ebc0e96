/*
 * Maps a withdrawal record from JSON through Gson, with the same keys as WithdrawInfo plus a
 * linked trip's start and end addresses, start and end times, and TravelId.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike WithdrawInfo, this class is not Serializable. Gson matches fields by their SerializedName
 * keys, so declaring NowAmount before AfterAmount here does not change parsing.
 */
data class WithdrawalInfo(
    @SerializedName("WithdrawalId")
    val withdrawalId: Long,
    @SerializedName("WithdrawalType")
    val withdrawalType: String,
    @SerializedName("BeforeAmount")
    val beforeAmount: Float,
    @SerializedName("NowAmount")
    val nowAmount: Float,
    @SerializedName("AfterAmount")
    val afterAmount: Float,
    @SerializedName("FeeAmount")
    val feeAmount: Float,
    @SerializedName("WithdrawalDesc")
    val withdrawalDesc: String,
    @SerializedName("AddTime")
    val addTime: String,
    @SerializedName("ToAccountTime")
    val toAccountTime: String,
    @SerializedName("State")
    val state: String,
    @SerializedName("Reason")
    val reason: String,
    @SerializedName("StartAddress")
    val startAddress: String,
    @SerializedName("EndAddress")
    val endAddress: String,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("TravelId")
    val travelId: Long
)
