/*
 * Holds a location parsed by Gson; the Address key fills name, and address just returns it.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

data class PointBean(
        @SerializedName("Address") var name: String? = null,
        @SerializedName("Latitude") var latitude: Double,
        @SerializedName("Longitude") var longitude: Double
) {
    val address: String? get() = name
}
