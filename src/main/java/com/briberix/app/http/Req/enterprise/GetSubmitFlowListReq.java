/*
 * Asks for the submit-flow list. It sends no fields beyond what initAccount and putCid add, and
 * the reply maps to GetSubmitFlowListRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetSubmitFlowListRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取提交流程列表
 */
public class GetSubmitFlowListReq extends BaseRequest {


    /**
     * This follows the pattern of the other requests with no parameters: initAccount first, then
     * putCid with no argument.
     */
    public GetSubmitFlowListReq() {
        this.initAccount();
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getSubmitFlowList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetSubmitFlowListRes.class;
    }
}
