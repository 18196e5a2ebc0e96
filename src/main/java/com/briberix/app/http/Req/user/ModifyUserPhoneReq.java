/*
 * Builds the request that moves the account to a new phone number, confirmed by a validation code,
 * with a cid drawn from both values.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ModifyUserPhoneRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改手机号
 * userId accessToken newPhone：新手机号 validationCode：验证码
 */
public class ModifyUserPhoneReq extends BaseRequest {

    public ModifyUserPhoneReq(String newPhone, String validationCode) {
        initAccount();
        put("newPhone",newPhone);
        put("validationCode",validationCode);
        // The cid is the plain concatenation, for example phone "13800000000" with code "4821"
        // gives "138000000004821"; a null argument adds the text "null".
        putCid(newPhone+validationCode);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/User/Personal/modifyPhone.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyUserPhoneRes.class;
    }
}
