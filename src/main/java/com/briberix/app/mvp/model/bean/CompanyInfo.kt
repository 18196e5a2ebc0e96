/*
 * Company-level settings decoded by Gson, each PascalCase JSON key bound to a camelCase property
 * through @SerializedName, with on/off switches kept as Int codes.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills this without running the constructor, so a missing key leaves numbers at 0 and
 * thirdAmountTypeName null despite its non-null type.
 */
data class CompanyInfo(
    @SerializedName("IsAddCar") val isAddCar: Int,
    @SerializedName("IsCarAudit") val isCarAudit: Int,//0不需要品牌车型验证，车型1,品牌车型,2车型Code
    @SerializedName("InsuranceOpen") val insuranceOpen:Int,
    @SerializedName("InsuranceDateOpen") val insuranceDateOpen:Int,
    @SerializedName("BusinessRisksOpen") val businessRisksOpen:Int,
    @SerializedName("BusinessRisksDateOpen") val businessRisksDateOpen:Int,
    @SerializedName("DriverLicenseOpen") val driverLicenseOpen:Int,
    @SerializedName("DriverDateOpen") val driverDateOpen:Int,
    @SerializedName("VehicleLicenseOpen") val vehicleLicenseOpen:Int,
    @SerializedName("YearInspectionOpen") val yearInspectionOpen:Int,
    @SerializedName("IsOpenPayService")val isOpenPayService:Int,
    @SerializedName("ThirdAmountTypeId") val thirdAmountTypeId:Long,
    @SerializedName("ThirdAmountTypeName") val thirdAmountTypeName:String,
    @SerializedName("SettlementDay") val settlementDay:Int,
    @SerializedName("WhetherFee") val whetherFee:Float):Serializable
