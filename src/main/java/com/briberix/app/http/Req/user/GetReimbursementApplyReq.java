/*
 * Fetches one reimbursement application by record id: the id is put as a long after initAccount,
 * its decimal text goes to putCid, and GetReimbursementApplyRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetReimbursementApplyRes;
import com.briberix.app.http.base.BaseRequest;

public class GetReimbursementApplyReq extends BaseRequest {
    /**
     * 报销记录
     *
     * @param id 　记录id

     */
    public GetReimbursementApplyReq(long id) {
        initAccount();
        put("id", id);
        putCid(id+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getReimbursementApply.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetReimbursementApplyRes.class;
    }
}
