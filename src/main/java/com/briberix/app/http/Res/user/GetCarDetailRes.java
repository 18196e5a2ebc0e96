/*
 * Full detail of one car. Nearly every value field is followed by an int field with the same name
 * plus "examine", so each value carries its own examine code, while state and refusal apply to the
 * record as a whole. All fields are primitives or Strings, so the Serializable payload can be
 * passed on whole.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.io.Serializable;

public class GetCarDetailRes extends BaseResponse<GetCarDetailRes.GetCarDetailEty>{

    /**
     * Serializable with only primitive and String fields, so the object can be handed over as one
     * piece.
     */
    public static class GetCarDetailEty implements Serializable {
        public String msg; //提示信息


        public long id; //车辆id

        public String licenseplate; //行驶证
        public int licenseplateexamine; //行驶证

        public String platenumber; //车牌号码
        public int platenumberexamine; //车牌号码

        public String username; //用户名
        public int usernameexamine; //用户名
        public String userphone; //手机号
        public int userphoneexamine; //手机号
        public String usercard; //身份证
        public int usercardexamine; //身份证

        public String registtime; //登记时间
        public int registtimeexamine; //登记时间

        public String vin; //vin
        public int vinexamine; //vin

        public String engineno; //发动机编号
        public int enginenoexamine; //发动机编号

        public String policyno; //保单号码
        public int policynoexamine; //保单号码

        public String endtime;
        public int endtimeexamine;

        public String insurancecompany; //保险公司
        public int insurancecompanyexamine; //保险公司

        /**
         * A float keeps about seven significant digits: 123456.78 is stored as 123456.78125.
         */
        public float carprice; //车辆实际售价
        public int carpriceexamine; //车辆实际售价

        public String carbrand; //品牌型号
        public int carbrandexamine; //品牌型号

        public String thirdparty; //第三方
        public int thirdpartyexamine; //第三方

        public int indexcapacity; //索引产数
        public int indexcapacityexamine; //索引产数

        public String insuranceimg;
        public int insuranceimgexamine;

        /**
         * state is a record-level int code, distinct from the per-field examine codes above.
         */
        public int state;
        public String refusal;

        public String createtime;

        /**
         * drivinglicenseexamine has no matching value field in this class.
         */
        public int drivinglicenseexamine; //驾驶证
    }
}
