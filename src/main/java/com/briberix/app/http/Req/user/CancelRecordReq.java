/*
 * Withdraws one application record: the constructor puts its id after initAccount and passes the
 * id to putCid as a string, and CancelRecordRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.CancelRecordRes;
import com.briberix.app.http.base.BaseRequest;

public class CancelRecordReq extends BaseRequest{
    /**
     * 撤销申请
     *
     * @param id 申请记录的id
     */
    public CancelRecordReq(long id) {
        initAccount();
        put("id", id);
        putCid(id+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/CancelRecord.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return CancelRecordRes.class;
    }
}
