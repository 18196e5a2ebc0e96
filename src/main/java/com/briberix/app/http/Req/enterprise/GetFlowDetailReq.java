/*
 * Builds the request for one approval flow's details. It sends flowId and passes it as text to
 * putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetFlowDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetFlowDetailReq extends BaseRequest {
    public GetFlowDetailReq(long flowId) {
        initAccount();
        put("flowId",flowId);
        // Prefixing "" converts the long to a string, so flowId 4 passes "4".
        putCid(""+flowId);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getFlowDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetFlowDetailRes.class;
    }
}
