/*
 * Builds the request for one page of enterprise messages. It sends the page number and passes it
 * as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEntMessageRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEntMessageReq extends BaseRequest {
    public GetEntMessageReq(int page) {
        initAccount();
        put("page", page);
        // ""+page turns the int into text, so page 1 passes "1".
        putCid(""+page);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Account/getMessages.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEntMessageRes.class;
    }
}
