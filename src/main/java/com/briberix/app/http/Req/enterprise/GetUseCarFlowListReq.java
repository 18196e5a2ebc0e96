/*
 * Asks for the use-car approval flow list. The constructor adds no fields beyond initAccount and
 * putCid, and replies are decoded as GetUseCarFlowListRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetUseCarFlowListRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取用车审核流程列表
 */
public class GetUseCarFlowListReq extends BaseRequest {


    public GetUseCarFlowListReq() {
        this.initAccount();
        putCid();
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getUseCarFlowList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetUseCarFlowListRes.class;
    }
}
