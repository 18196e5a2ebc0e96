package com.briberix.app.mvp.model.req

import com.google.gson.annotations.SerializedName

/**
 * 添加车辆（字段同 EditCarReq，没有 CarId）
 */
data class AddCarReq(
        var LoginToken: String? = null
        , var PlateNumber: String? = null//车牌号码
        , var Brand: String? = null//品牌车系
        , var DriverLicense: String? = null//驾驶证照片
        , var DriverLicenseDeputy: String? = null//驾驶证副页照片
        , var DriverDate: String? = null//有效日期
        , var VehicleLicense: String? = null//行驶证正本
        , var VehicleLicenseDeputy: String? = null//行驶证副本
        , var YearInspectionDate: String? = null//年检有效日期
        , var Insurance: String? = null//保险单照片
        , var InsuranceDate: String? = null//保险单有效日期
        , var BusinessRisks: String? = null//商业险
        , var BusinessRisksDate: String? = null//商业险有效日期
        , @SerializedName("IsAgree") var isPayService: Int? = null//协议
)
