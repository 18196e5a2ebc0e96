package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ReceiverInfo(
    @SerializedName("ReceiverName")
    val ReceiverName: String,
    @SerializedName("ReceiverPhone")
    val ReceiverPhone: String,
    @SerializedName("ReceiverAddress")
    val ReceiverAddress: String
)
