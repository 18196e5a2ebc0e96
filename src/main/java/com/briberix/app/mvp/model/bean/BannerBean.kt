/*
 * Describes one activity banner, with its text, images, links, share details and time window, read
 * by Gson from capitalized response keys.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

/**
 * Start and end times stay strings exactly as sent, since this class parses no dates.
 */
data class BannerBean(
    @SerializedName("ActivityId")
    val activityId: Long,
    @SerializedName("ActivityName")
    val activityName: String,
    @SerializedName("ActivityDesc")
    val activityDesc: String,
    @SerializedName("ActivityStartImg")
    val activityStartImg: String,
    @SerializedName("ActivityUrl")
    val activityUrl: String,
    @SerializedName("ActivityImg")
    val activityImg: String,
    @SerializedName("EndTime")
    val endTime: String,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("ShareTitle")
    val shareTitle: String,
    @SerializedName("ShareUrl")
    val shareUrl: String
)
