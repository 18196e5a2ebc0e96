/*
 * Holds the full record of one car. Each descriptive field, such as brand, price, insurance,
 * plate, engine and VIN, is paired with an int examine field holding that item's review result.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.io.Serializable;

/**
 * 获取车辆详情
 */
public class GetCarDetailRes extends BaseResponse<GetCarDetailRes.GetCarDetailEty> {
    /**
     * Serializable lets the whole record pass through Java serialization. Every field is a String
     * or a primitive, so none of them blocks it.
     */
    public static class GetCarDetailEty implements Serializable {
        public String msg;
        public long id;
        public String carbrand;//      车品牌
        public float carprice;//      车价格
        public String thirdparty;//: 保险-第三方险
        public String usercard;//: 保险-座位险
        public String createtime;//: 创建时间
        public int state;//      车状态
        public String licenseplate;//: 行驶证
        public String policyno;//       保险单号
        public String insurancecompany;//   保险公司
        public String insuranceimg;//   保险单
        public String engineno;//       发动机编号
        public String vin;      //车架号
        public String platenumber;//:   车牌号
        public String registtime;//   注册时间
        public String endtime;//  保险到期时间
        public int indexcapacity;//:  排量
        public String username;//     联系人
        public String userphone;//:    联系电话

        /**
         * Each examine int below lines up with a value field above by its stem, for example
         * platenumber with platenumberexamine.
         */
        public int carbrandexamine;//      车品牌审核结果
        public int carpriceexamine ;//     车价格审核结果
        public int thirdpartyexamine ;//   保险-第三方险审核结果
        public int usercardexamine ;//    保险-座位险审核结果
        public int usernameexamine ;//     联系人审核结果
        public int userphoneexamine ;//    联系电话审核结果
        public int drivinglicenseexamine ;//   行驶证审核结果
        public int platenumberexamine;//       车牌号审核结果
        public int enginenoexamine  ;//       发动机编号
        public int vinexamine  ;//       车架号
        public int registtimeexamine  ;//       注册时间
        public int endtimeexamine  ;// 保险到期时间
        /**
         * indexcapacityexamine pairs with indexcapacity, the displacement value.
         */
        public int indexcapacityexamine ;
        public int insurancecompanyexamine;//   保险公司
        public int insuranceimgexamine;//   保险单
        public int licenseplateexamine;//   行驶证
        public int policynoexamine;//   保险单号

    }
}
