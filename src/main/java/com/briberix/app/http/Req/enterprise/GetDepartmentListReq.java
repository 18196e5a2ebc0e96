/*
 * Builds the request that lists departments. It has no parameters beyond initAccount() and
 * putCid().
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetDepartmentListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetDepartmentListReq extends BaseRequest {
    public GetDepartmentListReq() {
        initAccount();
        // The no-argument putCid() is used because no request-specific values exist.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getDepartmentList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetDepartmentListRes.class;
    }
}
