/*
 * Carries a receiver's name, phone and address, which Gson fills from the ReceiverName,
 * ReceiverPhone and ReceiverAddress keys.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ReceiverInfo(
    @SerializedName("ReceiverName")
    val receiverName: String,
    @SerializedName("ReceiverPhone")
    val receiverPhone: String,
    @SerializedName("ReceiverAddress")
    val receiverAddress: String
)
