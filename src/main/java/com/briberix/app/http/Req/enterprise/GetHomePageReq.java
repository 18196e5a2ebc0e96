/*
 * Builds the enterprise home-page request. It has no parameters beyond initAccount() and putCid().
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetHomePageRes;
import com.briberix.app.http.base.BaseRequest;

public class GetHomePageReq extends BaseRequest {
    public GetHomePageReq() {
        initAccount();
        // The no-argument putCid() is used because nothing else is sent.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/getHomePage.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetHomePageRes.class;
    }
}
