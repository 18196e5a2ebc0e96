/*
 * Gson reads a goods detail response: one GoodsInfo item together with its ReceiverInfo object.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class GetGoodsInfoResult(

        @SerializedName("GoodsInfo")
        val goodsInfo: GoodsBean,
        @SerializedName("ReceiverInfo")
        val receiverInfo: ReceiverInfo

)
