/*
 * Applies operation opt, with params, to the use-car record with the given id. The id and opt,
 * joined as text, go to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.OptUseCarRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 操作用车记录
 */
public class OptUseCarReq extends BaseRequest {


    public OptUseCarReq(long id, int opt, String params) {
        this.initAccount();
        put("id", id);
        put("opt", opt);
        put("params", params);
        // The "" keeps this as string joining: id 9 and opt 1 give "91" rather than 10.
        putCid(id + "" + opt);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/optUseCar.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return OptUseCarRes.class;
    }
}
