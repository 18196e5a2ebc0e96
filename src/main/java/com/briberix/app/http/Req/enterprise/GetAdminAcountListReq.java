/*
 * Builds the request that lists admin accounts. It carries no parameters of its own beyond
 * initAccount() and putCid().
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetAdminAcountListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetAdminAcountListReq extends BaseRequest {
    public GetAdminAcountListReq() {
        initAccount();
        // No argument is given, since there are no request-specific values to pass.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getAdminAcountList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAdminAcountListRes.class;
    }
}
