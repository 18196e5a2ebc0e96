/*
 * Builds the request for the details of one use-car application. It sends its id and passes the id
 * as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetApplyUseCarDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetApplyUseCarDetailReq extends BaseRequest {
    public GetApplyUseCarDetailReq(long id) {
        initAccount();
        put("id", id);
        // Prefixing "" converts the long to a string, so id 5 passes "5".
        putCid(""+id);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getApplyUseCarDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetApplyUseCarDetailRes.class;
    }
}
