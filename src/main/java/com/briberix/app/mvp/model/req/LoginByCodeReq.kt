/*
 * Login request with user name, validate code and TuiToken, plus device and IP.
 */
package com.briberix.app.mvp.model.req

import com.google.gson.annotations.SerializedName
import com.briberix.app.app.App

data class LoginByCodeReq(@SerializedName("UserName") var userName: String? = null
                          , @SerializedName("ValidateCode") var validateCode: String? = null
                          , @SerializedName("TuiToken") var tuiToken: String? = null
                          , var LastLoginDevice: String = "android"
                          , var LastLoginIP: String? = App.getInstance().getParam("ip") as String
)
