/*
 * Phone-number login. It sends phone, password and pushToken after calling init. It is the only
 * request in this group that uses init instead of initAccount, and it makes no putCid call.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.PhoneLoginRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 手机号登录
 */

public class PhoneLoginReq extends BaseRequest {

    public PhoneLoginReq(String phone, String password, String pushToken) {
        this.init();
        put("phone", phone);
        put("password", password);
        put("pushToken", pushToken);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/phoneLogin.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return PhoneLoginRes.class;
    }
}
