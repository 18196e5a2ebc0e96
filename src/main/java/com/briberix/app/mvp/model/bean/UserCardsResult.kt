package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户卡券列表
 */
data class UserCardsResult(
    @SerializedName(value = "usercards")
    val usercards:List<UserCardBean>
)
