/*
 * Gson maps the WithdrawalInfo JSON key onto one WithdrawalInfo object.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class GetWithdrawalInfoResult(

    @SerializedName("WithdrawalInfo")
    val withdrawalInfo: WithdrawalInfo

)
