/*
 * Gson reads an exchange list response, pairing the ExchangeList entries with the single
 * IntegralInfo object.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ExchangeListResult(

        @SerializedName("ExchangeList")
        val exchangeList: List<ExchangeBean>,
        @SerializedName("IntegralInfo")
        val integralInfo: IntegralInfo

)
