package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * 用户公司绑定信息列表
 */
data class UserCompanyListResult(
    @SerializedName(value = "UserCompanyList")
    val userCompanyList:List<UserCompanyBean>
)
