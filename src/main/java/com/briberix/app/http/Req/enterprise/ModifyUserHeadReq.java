/*
 * Updates the user's head image. headImg goes into the "headImg" parameter and is also passed as
 * is to putCid. Note that the endpoint path is modifyHeadImg, not modifyUserHead.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ModifyUserHeadRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改用户头像
 */
public class ModifyUserHeadReq extends BaseRequest {


    public ModifyUserHeadReq(String headImg) {
        this.initAccount();
        put("headImg", headImg);
        putCid(headImg);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/modifyHeadImg.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyUserHeadRes.class;
    }
}
