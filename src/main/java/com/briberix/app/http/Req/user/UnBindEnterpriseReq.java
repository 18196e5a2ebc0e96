/*
 * Builds the parameterless request that takes the user out of their enterprise, sending only the
 * account fields and the no-argument cid.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.UnBindEnterpriseRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 退出对应的企业
 */
public class UnBindEnterpriseReq extends BaseRequest {

    /**
     * The constructor takes no arguments and puts nothing besides the cid.
     */
    public UnBindEnterpriseReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return  "http://api.service.example/User/Personal/unBindEnterprise.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return UnBindEnterpriseRes.class;
    }
}
