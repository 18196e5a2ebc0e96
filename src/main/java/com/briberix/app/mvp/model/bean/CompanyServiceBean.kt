/*
 * One added service of a company, decoded by Gson; state, enable and isNecessary are Int codes
 * rather than enums or Boolean.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class CompanyServiceBean(@SerializedName("CompanyId") val companyId: Long,
                              @SerializedName("State") val state: Int,//1,接口;2,H5
                              @SerializedName("Enable") val enable: Int, //1：是；0：否
                              @SerializedName("IsNecessary") val isNecessary: Int)  //1：是；0：否
