/*
 * Holds one car record decoded by Gson, each property bound to the capitalized JSON key in its
 * @SerializedName, with dates kept as raw strings.
 */
package com.briberix.app.mvp.model.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable allows Java serialization of the record; Gson fills fields by reflection, so a
 * missing key leaves a non-null String property null.
 */
data class CarBean(
    @SerializedName("CarId") val carId: Long,
    @SerializedName("UserId") val userId: Long,
    @SerializedName("PlateNumber") val plateNumber: String,
    @SerializedName("Brand") val brand: String,
    @SerializedName("CarState") val carState: Int,
    @SerializedName("DriverLicense") val driverLicense: String,
    @SerializedName("DriverLicenseDeputy") val driverLicenseDeputy: String,
    @SerializedName("DriverDate") val driverDate: String,
    @SerializedName("VehicleLicense") val vehicleLicense: String,
    @SerializedName("VehicleLicenseDeputy") val vehicleLicenseDeputy: String,
    @SerializedName("YearInspectionDate") val yearInspectionDate: String,
    @SerializedName("Insurance") val insurance: String,
    @SerializedName("InsuranceDate") val insuranceDate: String,
    @SerializedName("BusinessRisks") val businessRisks: String,
    @SerializedName("BusinessRisksDate") val businessRisksDate: String,
    @SerializedName("AuditReason") val auditReason: String
): Serializable
