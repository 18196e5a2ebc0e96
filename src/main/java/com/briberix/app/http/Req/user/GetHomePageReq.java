/*
 * Fetches home page data and has no parameters of its own: the constructor calls only initAccount
 * and the no-argument putCid, and GetHomePageRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetHomePageRes;
import com.briberix.app.http.base.BaseRequest;

public class GetHomePageReq extends BaseRequest {
    /**
     * 获取首页信息
     */
    public GetHomePageReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getHomePage.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetHomePageRes.class;
    }
}
