/*
 * Builds the request that deletes one approval flow, sending flowId and passing its text form to
 * putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.DeleteFlowRes;
import com.briberix.app.http.base.BaseRequest;

public class DeleteFlowReq extends BaseRequest {
    public DeleteFlowReq(long flowId) {
        initAccount();
        put("flowId", flowId);
        // Prefixing "" converts the long to a string, so flowId 9 passes "9".
        putCid(""+flowId);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/deleteFlow.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return DeleteFlowRes.class;
    }
}
