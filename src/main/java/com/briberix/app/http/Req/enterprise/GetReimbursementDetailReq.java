/*
 * Fetches one reimbursement record by its id. The id is sent as the "id" parameter and is also
 * turned into text and passed to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetReimbursementDetailRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 获取报销详情
 */
public class GetReimbursementDetailReq extends BaseRequest {


    public GetReimbursementDetailReq(long id) {
        this.initAccount();
        put("id", id);
        // id + "" gives the long as decimal text, since putCid takes a String here: 1024 becomes
        // "1024".
        putCid(id + "");
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/getReimbursementDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetReimbursementDetailRes.class;
    }
}
