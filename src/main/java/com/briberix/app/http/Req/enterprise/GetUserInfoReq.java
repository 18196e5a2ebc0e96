/*
 * Asks for user info from the Account getUserInfo endpoint. The constructor adds no fields beyond
 * initAccount and putCid, and replies map to GetUserInfoRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetUserInfoRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取用户信息
 */
public class GetUserInfoReq extends BaseRequest {


    public GetUserInfoReq() {
        this.initAccount();
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/getUserInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUserInfoRes.class;
    }
}
