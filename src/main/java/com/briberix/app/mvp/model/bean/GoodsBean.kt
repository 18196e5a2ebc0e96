/*
 * Gson fills one goods record from PascalCase JSON keys, for example GoodsId into goodsId.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * GoodsId, GoodsNum and Integral are Long, so numbers past the Int range, such as 3000000000,
 * still parse, while State is read as an Int.
 */
data class GoodsBean(

        @SerializedName("GoodsId")
        val goodsId: Long,
        @SerializedName("GoodsTypeName")
        val goodsTypeName: String,
        @SerializedName("GoodsName")
        val goodsName: String,
        @SerializedName("GoodsImg")
        val goodsImg: String,
        @SerializedName("GoodsNum")
        val goodsNum: Long,
        @SerializedName("Integral")
        val integral: Long,
        @SerializedName("GoodsContent")
        val goodsContent: String,
        @SerializedName("State")
        val state: Int

)
