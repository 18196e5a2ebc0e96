/*
 * Builds the request that changes the user's avatar: initAccount, then headImg as the image path,
 * then putCid over that same path.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ModifyUserHeadRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改头像
 * userId、 accessToken、 headImg：图片路径
 */
public class ModifyUserHeadReq extends BaseRequest {

    /**
     * The path string is both the only parameter and the whole cid input.
     */
    public ModifyUserHeadReq(String headImg) {
        initAccount();
        put("headImg",headImg);
        putCid(headImg);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/User/Personal/modifyHeadImg.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyUserHeadRes.class;
    }
}
