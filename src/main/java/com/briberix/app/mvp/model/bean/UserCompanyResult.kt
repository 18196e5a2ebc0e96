/*
 * Wraps one UserCompanyBean that Gson reads from the usercompanyinfo key.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class UserCompanyResult(
    @SerializedName(value = "usercompanyinfo")
    val usercompanyinfo:UserCompanyBean
)
