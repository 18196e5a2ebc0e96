/*
 * Wraps the single WithdrawalId key that Gson reads from JSON as a Long.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class WithdrawalResult(
    @SerializedName("WithdrawalId")
    val wthdrawalId: Long)
