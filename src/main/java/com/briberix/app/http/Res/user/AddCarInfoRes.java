/*
 * Response for adding a car: the AddCarInfoEty payload holds a message, a return code and six
 * boolean flags, each false until assigned.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

public class AddCarInfoRes extends BaseResponse<AddCarInfoRes.AddCarInfoEty>{

    public static class AddCarInfoEty {
        public String msg; //提示信息
        public int retCode; //返回码
        public boolean VinErro;
        public boolean ThreeErro;
        public boolean DateEndErro;

        public boolean engineNoErro;
        public boolean licenseNumErro;
        public boolean insuredNameErro;
    }

}
