/*
 * Builds the request for one employee's details. It sends userId and passes it as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEmployeeDetailsRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEmployeeDetailsReq extends BaseRequest {
    public GetEmployeeDetailsReq(long userId) {
        initAccount();
        put("userId", userId);
        // Prefixing "" converts the long to a string, so userId 30 passes "30".
        putCid(""+userId);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getEmployeeDetails.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEmployeeDetailsRes.class;
    }
}
