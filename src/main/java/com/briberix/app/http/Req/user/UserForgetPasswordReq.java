/*
 * Builds the password-reset request for a user who has forgotten their password. It sends phone,
 * new password and validation code to ForgotPassword.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.UserForgetPasswordRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 用户忘记密码
 * 参数： phone：手机号    newPassword：新密码   validationCode：验证码
 */
public class UserForgetPasswordReq extends BaseRequest {

    public UserForgetPasswordReq(String phone, String newPassword, String validationCode) {
        // Like login it calls init() rather than initAccount() and adds no cid, so no account
        // fields are assumed.
        init();

        put("phone",phone);
        put("newPassword",newPassword);
        put("validationCode",validationCode);
    }

    @Override
    public String getUrl() {
        return  "http://api.service.example/User/Personal/ForgotPassword.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return UserForgetPasswordRes.class;
    }
}
