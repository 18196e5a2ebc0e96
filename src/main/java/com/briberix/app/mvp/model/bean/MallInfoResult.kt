/*
 * Bundles the points balance, activity banners and goods list returned for the mall, each parsed
 * by Gson.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class MallInfoResult(
        @SerializedName("Integral")
        val integral: Long,
        @SerializedName("ActivityList")
        val activityList: List<BannerBean>,
        @SerializedName("GoodsList")
        val goodsList: List<GoodsBean>
)
