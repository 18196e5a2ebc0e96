/*
 * Builds the request that asks for a validation code for a phone number. It uses init() rather
 * than initAccount() and sets no cid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEntValidationCodeRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEntValidationCodeReq extends BaseRequest {
    public GetEntValidationCodeReq(String phone) {
        // init() is used here, as in the password-reset request, and putCid is never called.
        init();
        put("phone",phone);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/getValidationCode.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEntValidationCodeRes.class;
    }
}
