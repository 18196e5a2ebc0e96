/*
 * Holds one points record parsed by Gson from a JSON object whose capitalized keys map to these
 * fields; addTime stays the raw string, unparsed.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class IntegralBean(
        /**
         * IntegralId : 33
         * IntegralDesc : 实时点赞扣分
         * Integral : 18
         * AddTime : /Date(1539013919000)/
         */

        @SerializedName("IntegralId")
        val integralId: Long,
        @SerializedName("IntegralDesc")
        val integralDesc: String,
        @SerializedName("Integral")
        val integral: Long,
        @SerializedName("AddTime")
        val addTime: String
)
