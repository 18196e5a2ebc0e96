/*
 * Holds one user card that Gson reads from JSON keys in PascalCase. It reports its CardState value
 * as the list item type, so a multi-type list adapter picks each row's layout from the card's
 * state.
 */
package com.briberix.app.mvp.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

/**
 * 用户卡券，列表条目类型取卡券状态
 */
data class UserCardBean(
    @SerializedName(value = "UserCardId")
    val userCardId:Long,
    @SerializedName(value = "CardType")
    val cardType:String,
    @SerializedName(value = "CardLines")
    val cardLines:Float,
    @SerializedName(value = "CardDescrition")
    val cardDescrition:String,
    @SerializedName(value = "CardCondition")
    val cardCondition:String,
    @SerializedName(value = "AddTime")
    val addTime:String,
    @SerializedName(value = "EndDate")
    val endDate:String,
    @SerializedName(value = "CardState")
    val cardState:Int
):MultiItemEntity{
    /**
     * The item type is the raw state number, so every card with state 1 returns type 1 and shares
     * one layout.
     */
    override fun getItemType(): Int {
        return cardState
    }
}
