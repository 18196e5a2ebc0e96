/*
 * Changes the user's phone number using a validation code. Both values are sent as parameters, and
 * the two joined together go to putCid. Replies are decoded as ModifyEntPhoneRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.ModifyEntPhoneRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 修改用户手机号
 */
public class ModifyUserPhoneReq extends BaseRequest {


    public ModifyUserPhoneReq(String newPhone, String validationCode) {
        this.initAccount();
        put("newPhone", newPhone);
        put("validationCode", validationCode);
        // The new phone comes first, then the code, with no separator: "5550100" and "8421" give
        // "55501008421".
        putCid(newPhone + validationCode);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Account/modifyPhone.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ModifyEntPhoneRes.class;
    }
}
