/*
 * Builds the request that renames the user: initAccount, then userName, then putCid over the name,
 * with the reply read as ModifyUserNameRes.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ModifyUserNameRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改用户名
 * userId  accessToken   userName：用户名
 */
public class ModifyUserNameReq extends BaseRequest {

    /**
     * The name is sent without checks and is also the full cid input.
     */
    public ModifyUserNameReq(String userName) {
        initAccount();
        put("userName",userName);
        putCid(userName);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/User/Personal/modifyUserName.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyUserNameRes.class;
    }
}
