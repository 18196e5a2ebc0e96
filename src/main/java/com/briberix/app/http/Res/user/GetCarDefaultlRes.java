/*
 * Default car record for the user: a flat Serializable payload of car, owner and insurance fields.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.io.Serializable;

public class GetCarDefaultlRes extends BaseResponse<GetCarDefaultlRes.GetCarDefaultlEty> {

    /**
     * Serializable and holding only primitives and Strings, so the whole record serializes as one
     * object.
     */
    public static class GetCarDefaultlEty implements Serializable {
        public long id; //车辆id
        public String platenumber; //车牌号码
        public String username; //用户名
        public long userid; //车主id
        public String vin; //vin
        public String registtime; //登记时间
        /**
         * Dates such as registtime, endtime and createtime stay as raw strings; no parsing happens
         * here.
         */
        public String endtime;
        public String policyno; //保单号码
        public int indexcapacity; //索引产数
        public String insurancecompany; //保险公司
        public float carprice; //车辆实际售价
        public String createtime;
        public String insuranceimg;
    }
}
