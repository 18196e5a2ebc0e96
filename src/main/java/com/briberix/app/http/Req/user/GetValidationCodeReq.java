/*
 * Requests a verification code for a phone number. It is the only request in this package that
 * calls init instead of initAccount and makes no putCid call.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetValidationCodeRes;
import com.briberix.app.http.base.BaseRequest;

public class GetValidationCodeReq extends BaseRequest {

    /**
     * 获取验证码请求
     *
     * @param phone 用户输入的手机号
     */
    public GetValidationCodeReq(String phone) {
        init();
        put("phone", phone);
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getValidationCode.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetValidationCodeRes.class;
    }

}
