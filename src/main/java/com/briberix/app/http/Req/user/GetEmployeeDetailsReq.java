/*
 * Fetches one employee's details: userId is put after initAccount and its decimal text goes to
 * putCid, and GetEmployeeDetailsRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetEmployeeDetailsRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEmployeeDetailsReq extends BaseRequest {
    /**
     * 得到私车用户信息
     */
    public GetEmployeeDetailsReq(long userId) {
        initAccount();
        put("userId", userId);
        putCid(userId+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getEmployeeDetails.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEmployeeDetailsRes.class;
    }
}
