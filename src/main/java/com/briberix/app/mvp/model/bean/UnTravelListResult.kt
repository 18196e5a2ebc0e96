/*
 * Pairs Gson-parsed UnTravelList records with AreaPoints; neither list is declared nullable.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class UnTravelListResult(
        @SerializedName("UnTravelList") val unTravelList: List<UnTravelInfo>,
        @SerializedName("AreaPoints") val areaPoints: List<AreaPoint>
)
