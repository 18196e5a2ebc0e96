/*
 * Updates the enterprise short phone number. The number is sent as the "shortPhone" parameter and
 * is also passed unchanged to putCid. Replies are decoded as ModifyShortPhoneRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ModifyShortPhoneRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改企业短号
 */
public class ModifyShortPhoneReq extends BaseRequest {


    public ModifyShortPhoneReq(String shortPhone) {
        this.initAccount();
        put("shortPhone", shortPhone);
        putCid(shortPhone);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/modifyShortPhone.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyShortPhoneRes.class;
    }
}
