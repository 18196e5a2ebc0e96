/*
 * Builds the request for one page of operation records. It sends the page number and passes it as
 * text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetOptRecordRes;
import com.briberix.app.http.base.BaseRequest;

public class GetOptRecordReq extends BaseRequest {
    public GetOptRecordReq(int page) {
        initAccount();
        put("page", page);
        // ""+page turns the int into text, so page 3 passes "3".
        putCid(""+page);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getOptRecord.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOptRecordRes.class;
    }
}
