/*
 * Gson maps the ExchangeInfo JSON key onto one ExchangeBean value.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ExchangeResult(

        @SerializedName("ExchangeInfo")
        val exchangeInfo: ExchangeBean

)
