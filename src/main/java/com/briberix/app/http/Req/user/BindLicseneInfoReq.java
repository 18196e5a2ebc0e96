package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.BindLicseneInfoRes;
import com.briberix.app.http.base.BaseRequest;

public class BindLicseneInfoReq extends BaseRequest {
    /**
     * 绑定证件信息
     *
     * @param driverLicenseImg 驾驶证照片
     */
    public BindLicseneInfoReq(String driverLicenseImg) {
        initAccount();
        //fixme 写死
        put("validityStartTime",1324156);
        put("validityEndTime",1321465);
        put("DriverCard", "123456789");
        put("driverLicenseImg", driverLicenseImg);
        putCid(driverLicenseImg + "");
    }


    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/BindDriverLicense.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return BindLicseneInfoRes.class;
    }
}
