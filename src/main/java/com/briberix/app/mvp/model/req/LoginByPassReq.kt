/*
 * Carries password-login credentials; LastLoginDevice defaults to "android" and LastLoginIP is
 * read from App's "ip" parameter at construction.
 */
package com.briberix.app.mvp.model.req

import com.briberix.app.app.App

data class LoginByPassReq(
    var UserName: String? = null,
    var UserPass: String? = null,
    var TuiToken: String? = null,
    var LastLoginDevice: String = "android",
    var LastLoginIP: String? = App.getInstance().getParam("ip") as String
)
