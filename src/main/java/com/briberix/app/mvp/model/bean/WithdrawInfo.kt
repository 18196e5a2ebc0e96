/*
 * Holds one withdrawal record parsed by Gson, with each property bound to the capitalized JSON key
 * named in its SerializedName annotation.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implements Serializable, so an instance can go through Java object serialization; times and
 * state are kept as raw strings and are not parsed here.
 */
data class WithdrawInfo(
    @SerializedName("WithdrawalId")
    val withdrawalId: Long,
    @SerializedName("WithdrawalType")
    val withdrawalType: String,
    @SerializedName("BeforeAmount")
    val beforeAmount: Float,
    @SerializedName("AfterAmount")
    val afterAmount: Float,
    @SerializedName("NowAmount")
    val nowAmount: Float,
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
    val reason: String)
    : Serializable
