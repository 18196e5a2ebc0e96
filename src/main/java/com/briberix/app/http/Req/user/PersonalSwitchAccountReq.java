/*
 * Builds the parameterless request that switches a personal account to an enterprise account,
 * using only initAccount and the no-argument putCid.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.PersonalSwitchAccountRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 普通账户切换到企业账户
 */
public class PersonalSwitchAccountReq extends BaseRequest {

    /**
     * No fields are added beyond what initAccount supplies.
     */
    public PersonalSwitchAccountReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return  "http://api.service.example/User/Personal/SwitchAccount.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return PersonalSwitchAccountRes.class;
    }
}
