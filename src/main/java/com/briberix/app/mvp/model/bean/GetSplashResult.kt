/*
 * Gson maps the ActivityInfo JSON key onto a single BannerBean value.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class GetSplashResult(
        @SerializedName("ActivityInfo")
        val activityInfo: BannerBean
)
