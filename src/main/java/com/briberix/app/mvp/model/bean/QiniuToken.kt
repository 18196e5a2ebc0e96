/*
 * Wraps a single token string that Gson fills from the JSON key QiniuToken.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class QiniuToken (
    @SerializedName("QiniuToken")
    var qiniuToken:String
)
