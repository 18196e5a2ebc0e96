/*
 * Gson result for one page of withdrawals, giving PageSize and WithdrawalList entries.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class WithDrawListResult(
    @SerializedName("PageSize")
    val  pageSize: Int,
    @SerializedName("WithdrawalList")
     val withdrawalList: List<WithdrawInfo>
)
