/*
 * Carries two integer audit flags that Gson reads from IsAddCar and IsCarAudit.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class AuditInfo(
    @SerializedName("IsAddCar")
    val isAddCar: Int,
    @SerializedName("IsCarAudit")
    val isCarAudit: Int
)
