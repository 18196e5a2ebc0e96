/*
 * Builds the request that lists employees. It has no parameters beyond initAccount() and putCid().
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEmployeeListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEmployeeListReq extends BaseRequest {
    public GetEmployeeListReq() {
        initAccount();
        // The no-argument putCid() is used because no request-specific values exist.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getEmployeeList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEmployeeListRes.class;
    }
}
