/*
 * Holds one project record that Gson fills from the JSON keys ProjectId, ProjectName and State.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class ProjectBean(
    @SerializedName("ProjectId")
    val loginToken: Long,

    @SerializedName("ProjectName")
    val projectName: String,

    @SerializedName("State")
    val state: Int

)
