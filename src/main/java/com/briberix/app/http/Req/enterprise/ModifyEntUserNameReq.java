/*
 * Sends a new user name to the modifyUserName endpoint. The same string is used both as the
 * "userName" parameter and, unchanged, as the putCid argument.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ModifyEntUserNameRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改用户名称
 */
public class ModifyEntUserNameReq extends BaseRequest {


    public ModifyEntUserNameReq(String userName) {
        this.initAccount();
        put("userName", userName);
        putCid(userName);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/modifyUserName.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyEntUserNameRes.class;
    }
}
