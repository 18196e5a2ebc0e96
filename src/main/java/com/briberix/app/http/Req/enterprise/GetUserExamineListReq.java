/*
 * Asks for the list of users waiting for review. It takes no parameters, calls initAccount and
 * then putCid, and decodes replies as GetUserExamineListRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetUserExamineListRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取待审核用户列表
 */
public class GetUserExamineListReq extends BaseRequest {


    public GetUserExamineListReq() {
        this.initAccount();
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getUserExamineList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUserExamineListRes.class;
    }
}
