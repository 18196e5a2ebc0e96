/*
 * Builds the enterprise password-reset request from a phone number, a new password and a
 * validation code. It uses init() instead of initAccount() and sets no cid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.EntForgetPasswordRes;
import com.briberix.app.http.base.BaseRequest;

public class EntForgetPasswordReq extends BaseRequest {
    public EntForgetPasswordReq(String phone,String newPassword,String validationCode) {
        // Same setup as the validation-code request: init() is called, and putCid is not.
        init();
        put("phone",phone);
        put("newPassword",newPassword);
        put("validationCode",validationCode);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/ForgotPassword.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return EntForgetPasswordRes.class;
    }
}
