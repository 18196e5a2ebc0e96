/*
 * Builds the switch-account request. It has no parameters beyond what initAccount() and putCid()
 * add.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.EntSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;

public class EntSwitchAccountReq extends BaseRequest {
    public EntSwitchAccountReq() {
        initAccount();
        // The no-argument putCid() is used because no request-specific values exist.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/SwitchAccount.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return EntSwitchAccountRes.class;
    }
}
