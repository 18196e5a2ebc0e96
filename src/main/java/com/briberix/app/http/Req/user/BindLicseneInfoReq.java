/*
 * Sends a driver's license record. The one-argument constructor delegates to the four-argument
 * one, which puts the validity start and end times, the card number and the photo path after
 * initAccount, then passes the photo path to putCid. BindLicseneInfoRes parses the reply.
 */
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
        //fixme 写死：上传驾驶证页只有照片
        this(driverLicenseImg, "123456789", 1324156, 1321465);
    }

    /**
     * 绑定证件信息：身份证号与驾照有效期（毫秒时间戳）
     */
    public BindLicseneInfoReq(String driverLicenseImg, String driverCard, long validityStartTime, long validityEndTime) {
        initAccount();
        put("validityStartTime",validityStartTime);
        put("validityEndTime",validityEndTime);
        put("DriverCard", driverCard);
        put("driverLicenseImg", driverLicenseImg);
        // Concatenating with a string literal turns a null photo path into the text "null", so
        // putCid never receives null here.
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
