/*
 * Builds the request that changes the account's short phone number: initAccount, then the
 * shortPhone value, then putCid over that same value.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ModifyShortPhoneRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改短号
 * userId accessToken，shortPhone：短号
 */
public class ModifyShortPhoneReq extends BaseRequest {

    /**
     * The cid is the short phone string itself; a null argument is put and passed to putCid
     * unchanged.
     */
    public ModifyShortPhoneReq(String shortPhone) {
        initAccount();
        put("shortPhone",shortPhone);
        putCid(shortPhone);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/User/Personal/modifyShortPhone.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyShortPhoneRes.class;
    }
}
