/*
 * Builds the request that applies an operation to a use-car approval flow, sending the flow id, an
 * opt code and a params string.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.OptUseCarRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 操作审批用车流程
 */
public class OptUseCarReq extends BaseRequest {

    public OptUseCarReq(long id,int opt,String params) {
        initAccount();
        put("id",id);
        put("opt",opt);
        put("params",params);
        // params is sent but left out of the cid. Example: id 42 with opt 1 gives "421".
        putCid(id+""+opt);
    }
    @Override
    public String getUrl() {
        return "http://api.service.example/User/Apply/optUseCar.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return OptUseCarRes.class;
    }
}
