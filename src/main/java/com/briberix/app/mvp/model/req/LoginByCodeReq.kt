package com.briberix.app.mvp.model.req

import com.briberix.app.app.App

data class LoginByCodeReq(var UserName: String? = null
                          , var ValidateCode: String? = null
                          , var TuiToken: String? = null
                          , var LastLoginDevice: String = "android"
                          , var LastLoginIP: String? = App.getInstance().getParam("ip") as String
)
