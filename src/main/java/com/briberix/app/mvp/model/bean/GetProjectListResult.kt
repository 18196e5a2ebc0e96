/*
 * Gson fills projectlist from the key "Projectlist", matched case-sensitively, lowercase l
 * included.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class GetProjectListResult(

        @SerializedName("Projectlist")
        //项目列表
        val projectlist: List<ProjectBean>


)
