/*
 * Builds the request that fetches enterprise use-car applications. It has no parameters beyond
 * initAccount() and putCid().
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEnterpriseApplyRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEnterpriseApplyReq extends BaseRequest {
    public GetEnterpriseApplyReq() {
        initAccount();
        // The no-argument putCid() is used because no request-specific values exist.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getEnterpriseUseCarApply.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEnterpriseApplyRes.class;
    }
}
