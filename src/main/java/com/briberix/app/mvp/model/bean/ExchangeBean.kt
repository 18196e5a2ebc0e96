/*
 * One exchange record decoded by Gson, with time and state kept as raw strings.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Integral amounts are Long; this class only stores the before, after and total values and never
 * checks that they agree.
 */
data class ExchangeBean(
    @SerializedName("ExchangeId") val exchangeId:Long,
    @SerializedName("GoodsName") val goodsName:String,
    @SerializedName("GoodsImg") val goodsImg:String,
    @SerializedName("ExchangeNum") val exchangeNum:Int,
    @SerializedName("ExchangeTime") val exchangeTime:String,
    @SerializedName("TotalIntegral") val totalIntegral:Long,
    @SerializedName("AfterIntegral") val afterIntegral:Long,
    @SerializedName("BeforeIntegral") val bforeIntegral:Long,
    @SerializedName("State") val state:String,
    @SerializedName("ReceiverName") val receiverName:String,
    @SerializedName("ReceiverPhone") val receiverPhone:String,
    @SerializedName("ReceiverAddress") val receiverAddress:String
)
