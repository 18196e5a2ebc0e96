/*
 * Applies operation opt, with extra params, to a reimbursement record named by a String id. Only
 * id and opt are passed to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.OptReimbursementRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 操作报销记录
 */
public class OptReimbursementReq extends BaseRequest {


    public OptReimbursementReq(String id, int opt, String params) {
        this.initAccount();
        put("id", id);
        put("opt", opt);
        put("params", params);
        // Because id is already a String, this is plain joining: id "7" and opt 2 give "72", and a
        // null id gives "null2".
        putCid(id + "" + opt);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/optReimbursement.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return OptReimbursementRes.class;
    }
}
