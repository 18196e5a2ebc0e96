/*
 * Builds the request for one page of company cars. It sends the page number, passes it as text to
 * putCid, and reads replies into GetCarExamineListRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetCarExamineListRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCompanyCarListReq extends BaseRequest {
    public GetCompanyCarListReq(int page) {
        initAccount();
        put("page", page);
        // ""+page turns the int into text, so page 2 passes "2".
        putCid(""+page);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getCompanyCarList.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        // The reply type is shared with GetCarExamineListReq.
        return GetCarExamineListRes.class;
    }
}
