/*
 * Holds a stop's coordinates, address and time strings, and every field has a default.
 */
package com.briberix.app.mvp.model.bean

data class StopPointBean(
    var Latitude: Double = 0.0,
    var Longitude: Double = 0.0,
    var Address:String? = null,
    var StartTime:String? = null,
    var SuspendedTime:String? = null
)
