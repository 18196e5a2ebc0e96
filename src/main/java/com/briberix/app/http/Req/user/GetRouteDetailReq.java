/*
 * Fetches one route's detail by id: the id is put as a long after initAccount, its decimal text
 * goes to putCid, and GetRouteDetailRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetRouteDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetRouteDetailReq extends BaseRequest{
    /**
     * 根据ID返回路线明细
     * @param id 路线id
     */
    public GetRouteDetailReq(long id) {
        initAccount();
        put("id", id);
        putCid(id+"");

    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/getRouteDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetRouteDetailRes.class;
    }
}
