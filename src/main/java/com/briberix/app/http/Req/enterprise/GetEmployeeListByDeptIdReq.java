/*
 * Builds the request that lists employees of one department. It sends deptid and reads replies
 * into GetEmployeeListByIdRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEmployeeListByIdRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEmployeeListByDeptIdReq extends BaseRequest {
    public GetEmployeeListByDeptIdReq(long deptid) {
        initAccount();
        put("deptid", deptid);
        // putCid() gets no argument, so deptid is sent but not passed to it.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getEmployeeListByDeptId.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEmployeeListByIdRes.class;
    }
}
