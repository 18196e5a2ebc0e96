/*
 * Builds the request that lists reimbursement applications. It filters by a state and a date range
 * given as two long values.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEnterpriseReimbursementApplyRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEnterpriseReimbursementApplyReq extends BaseRequest {

    public GetEnterpriseReimbursementApplyReq(int state,long begindate,long enddate) {
        initAccount();
        put("state",state);
        put("begindate",begindate);
        put("enddate",enddate);
        // putCid() gets no argument, so state, begindate and enddate are sent but none of them is
        // passed to it.
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getEnterpriseReimbursementApply.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEnterpriseReimbursementApplyRes.class;
    }
}
