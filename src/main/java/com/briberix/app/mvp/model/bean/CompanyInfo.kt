package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CompanyInfo(
    @SerializedName("IsAddCar") val isAddCar: Int,
    @SerializedName("IsCarAudit") val isCarAudit: Int,//0不需要品牌车型验证，车型1,品牌车型,2车型Code
    @SerializedName("InsuranceOpen") val InsuranceOpen:Int,
    @SerializedName("InsuranceDateOpen") val InsuranceDateOpen:Int,
    @SerializedName("BusinessRisksOpen") val BusinessRisksOpen:Int,
    @SerializedName("BusinessRisksDateOpen") val BusinessRisksDateOpen:Int,
    @SerializedName("DriverLicenseOpen") val DriverLicenseOpen:Int,
    @SerializedName("DriverDateOpen") val DriverDateOpen:Int,
    @SerializedName("VehicleLicenseOpen") val VehicleLicenseOpen:Int,
    @SerializedName("YearInspectionOpen") val YearInspectionOpen:Int,
    @SerializedName("IsOpenPayService")val IsOpenPayService:Int,
    @SerializedName("ThirdAmountTypeId") val ThirdAmountTypeId:Long,
    @SerializedName("ThirdAmountTypeName") val ThirdAmountTypeName:String,
    @SerializedName("SettlementDay") val SettlementDay:Int,
    @SerializedName("WhetherFee") val WhetherFee:Float):Serializable
