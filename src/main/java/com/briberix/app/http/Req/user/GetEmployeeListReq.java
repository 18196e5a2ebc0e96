/*
 * Fetches the employee list: the constructor only calls initAccount and the no-argument putCid,
 * and GetEmployeeListRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetEmployeeListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEmployeeListReq extends BaseRequest {
    /**
     * 获取员工列表
     */
    public GetEmployeeListReq() {
        initAccount();
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getEmployeeList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEmployeeListRes.class;
    }
}
