package com.briberix.app.mvp.model.bean

/**
 * 轨迹点上传参数
 */
data class UploadPointBean(
    /**经纬度，经度在前，纬度在后，逗号分隔，示例：112.94454,25.021111*/
    var location:String? = null,
    /**定位时间*/
    var locatetime:Long,
    /**速度*/
    var speed:Float
)
