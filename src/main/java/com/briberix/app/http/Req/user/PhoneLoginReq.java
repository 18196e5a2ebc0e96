/*
 * Builds the phone-and-password login request. It starts with init() rather than initAccount() and
 * never calls putCid, unlike the account requests around it.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.PhoneLoginRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 登录
 * 参数： phone：手机号    password：密码  pushToken:个推token(Cid)
 */
public class PhoneLoginReq extends BaseRequest {

    public PhoneLoginReq(String phone, String password, String pushToken ) {
        init();

        // phone, password and pushToken are put exactly as given, with no emptiness checks.
        put("phone",phone);
        put("password",password);
        put("pushToken",pushToken);
    }

    @Override
    public String getUrl() {
        return  "http://api.service.example/User/Personal/phoneLogin.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return PhoneLoginRes.class;
    }
}
