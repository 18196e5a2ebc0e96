/*
 * Builds the request that adds or edits a car: the constructor fills in account data and the car
 * fields, then ends with a putCid call. The two overrides name the endpoint and AddCarInfoRes as
 * the response class.
 */
package com.briberix.app.http.Req.user;

import android.text.TextUtils;

import com.briberix.app.http.Res.user.AddCarInfoRes;
import com.briberix.app.http.Res.user.GetCompanyPageRes;
import com.briberix.app.http.base.BaseRequest;

public class AddCarInfoReq extends BaseRequest {
    /**
     * 　添加车辆
     *
     * @param carId             车id(必填，添加传0;编辑传车id)
     * @param LicensePlate      行驶证照片路径(必填，添加必传编辑可不传)
     * @param UserName          身份证姓名(必填，名字需要与行驶证一致)
     * @param PlateNumber       车牌号(必填,由4位大写字母和3位数字组成)
     * @param vehicleCapacityIndex 　车容量分类（必填，0-3）,取值范围为GetCarCategory接口返回结果中的Index
     * @param InsuranceImg      保单照片
     */
    public AddCarInfoReq(long carId, String LicensePlate, String UserName, String PlateNumber, int vehicleCapacityIndex, String InsuranceImg) {
        // initAccount runs before any put, and putCid runs after the last one.
        initAccount();
        put("carId", carId);
        // Only null leaves the plate photo path out, so an empty string is still sent; some
        // requests here use TextUtils.isEmpty instead.
        if (LicensePlate != null) {
            put("LicensePlate", LicensePlate);
        }
        // Name, capacity index and plate number are always put, even when null or outside the
        // documented ranges, because nothing here checks them.
        put("UserName", UserName);
        put("vehicleCapacityIndex", vehicleCapacityIndex);
        put("PlateNumber", PlateNumber);
        // The insurance image follows the same null-only rule: its key is left out when the value
        // is null.
        if (InsuranceImg!=null){
            put("InsuranceImg",InsuranceImg);
        }
        putCid();
    }



    private void PutHolderName(GetCompanyPageRes.GetCompanyPageEty companyPageEty) {
        for (GetCompanyPageRes.CheckData checkData : companyPageEty.checkData) {
            if (TextUtils.equals("投保人姓名", checkData.holder)) {
                put("UserNameHolder", checkData.name);
            }
            if (TextUtils.equals("车牌号", checkData.holder)) {
                put("PlateNumberHolder", checkData.name);
            }
            if (TextUtils.equals("到期日期", checkData.holder)) {
                put("EndTimeHolder", checkData.name);
            }
        }
    }


    @Override
    public String getUrl() {
        return "http://api.example/User/Car/addCarInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return AddCarInfoRes.class;
    }
}
