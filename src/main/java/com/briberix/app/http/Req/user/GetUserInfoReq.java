/*
 * Fetches the user's info: the constructor calls only initAccount and the no-argument putCid, and
 * GetUserInfoRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetUserInfoRes;
import com.briberix.app.http.base.BaseRequest;

public class GetUserInfoReq extends BaseRequest {
    /**
     * 获取用户信息(包括公司信息,车辆信息)
     */
    public GetUserInfoReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getUserInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUserInfoRes.class;
    }
}
