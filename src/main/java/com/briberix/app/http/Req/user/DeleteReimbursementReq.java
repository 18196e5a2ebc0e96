/*
 * Deletes one reimbursement record: after initAccount the id is put as its decimal string rather
 * than as a long, and putCid is called with no argument.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.DeleteReimbursementRes;
import com.briberix.app.http.base.BaseRequest;

public class DeleteReimbursementReq extends BaseRequest {
    /**
     * 撤销申请报销单id
     *
     * @param id 被删除单据的id

     */
    public DeleteReimbursementReq(long id) {
        initAccount();
        put("id", id + "");
        putCid();
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Personal/DeleteReimbursement.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return DeleteReimbursementRes.class;
    }
}
