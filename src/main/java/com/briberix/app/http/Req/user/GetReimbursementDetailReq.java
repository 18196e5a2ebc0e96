/*
 * Fetches the detail of one reimbursement record: the id is put as a long after initAccount, its
 * decimal text is passed to putCid, and GetReimbursementDetailRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetReimbursementDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetReimbursementDetailReq extends BaseRequest {
    /**
     * 报销记录详情
     *
     * @param id 　报销记录id

     */
    public GetReimbursementDetailReq(long id) {
        initAccount();
        put("id", id);
        putCid(id+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/getReimbursementDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetReimbursementDetailRes.class;
    }
}
