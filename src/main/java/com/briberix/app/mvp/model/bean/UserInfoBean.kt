/*
 * Gson-mapped account record in which each property is filled from the JSON key named in its
 * SerializedName annotation, so renaming a Kotlin property does not change which key is read. It
 * implements Serializable, and every property type is a String, Long, Float or Int, so the whole
 * object can be serialized with Java serialization.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Only userHead, userName and userPass are var and can be reassigned after parsing; the generated
 * equals and copy cover all properties.
 */
data class UserInfoBean(
    @SerializedName("UserId")
    val userId: Long,
    @SerializedName("UserHead")
    var userHead: String,
    @SerializedName("UserName")
    var  userName: String,
    @SerializedName("UserPass")
    var userPass: String,
    @SerializedName("CompanyId")
    val companyId: Long,
    @SerializedName("DepartmentId")
    val departmentId: Long,
    @SerializedName("RealName")
    val realName: String,
    @SerializedName("ReceiveAddress")
    val receiveAddress: String,
    @SerializedName("UserOpenId")
    val userOpenId: String,
    @SerializedName("ShortPhone")
    val shortPhone: String,
    @SerializedName("DriverLicense")
    val driverLicense: String,
    @SerializedName("Balance")
    val balance: Float,
    @SerializedName("Integral")
    val integral: Long,
    @SerializedName("UserSort")
    val userSort:Long,
    @SerializedName("IsSMS")
    val isSMS: Int,
    @SerializedName("PriceId")
    val priceId: Long,
    @SerializedName("Price")
    val price: Float,
    @SerializedName("LoginToken")
    val loginToken: String,
    @SerializedName("TuiToken")
    val tuiToken:String,
    @SerializedName("IsAgree")
    val isAgree:Int,
    @SerializedName("AlipayAccount")
    val alipayAccount:String,
    @SerializedName("AlipayName")
    val alipayName:String
):Serializable
