/*
 * Applies operation opt to the employee with the given userId. Both values are sent as parameters,
 * and their joined text goes to putCid. Replies are decoded as OptEmployeeRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.OptEmployeeRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 操作员工
 */
public class OptEmployeeReq extends BaseRequest {


    public OptEmployeeReq(long userId, int opt) {
        this.initAccount();
        put("userId", userId);
        put("opt", opt);
        // Without the "" the two numbers would be added: userId 40 and opt 1 give "401" rather
        // than 41.
        putCid(userId + "" + opt);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/optEmployee.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return OptEmployeeRes.class;
    }
}
