package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户车辆列表
 */
data class UserCarsList(
    @SerializedName(value = "usercars")
    val usercars:List<CarBean>
)
