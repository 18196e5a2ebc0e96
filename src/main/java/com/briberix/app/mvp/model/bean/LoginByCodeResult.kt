package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class LoginByCodeResult(

        /**
         * CurrentUser : the logged-in user's info
         * IsFirst : false
         * Permission : null
         */
        @SerializedName("CurrentUser")
        var currentUser: UserInfoBean,
        @SerializedName("IsFirst")
        var isfirst: Boolean,
        @SerializedName("Permission")
        var permission: Any


)
