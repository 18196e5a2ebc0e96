/*
 * Gson wrapper that reads the nested JSON object under key UserInfo.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class UserInfo (
        @SerializedName("UserInfo")
        val userInfo: UserInfoBean
)
