/*
 * Builds the request for the details of one enterprise route. It sends the route id and passes it
 * as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetEntRouteDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEntRouteDetailReq extends BaseRequest {
    public GetEntRouteDetailReq(long id) {
        initAccount();
        put("id",id);
        // Prefixing "" converts the long to a string, so id 77 passes "77".
        putCid(""+id);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getRouteDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEntRouteDetailRes.class;
    }
}
