/*
 * Wraps one company's settings together with its list of added services, as decoded by Gson.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class CompanyResult(@SerializedName("CompanyInfo") val companyInfo: CompanyInfo,
                         @SerializedName("AddedService")val addedService:List<CompanyServiceBean>)
