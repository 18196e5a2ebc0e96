/*
 * Carries three points totals from one JSON object, which Gson reads into these fields through the
 * key names given in the annotations.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class IntegralInfo(
        /**
         * NowIntegral : 120
         * GotIntegral : 3663
         * UsedIntegral : 3240
         */

        @SerializedName("NowIntegral")
        val nowIntegral: Long,
        @SerializedName("GotIntegral")
        val gotIntegral: Long,
        @SerializedName("UsedIntegral")
        val usedIntegral: Long
)
