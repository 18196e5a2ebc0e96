package com.briberix.app.mvp.model.bean

data class PointBean(
        var Address: String? = null,
        var Latitude: Double,
        var Longitude: Double
)
