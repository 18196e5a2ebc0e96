/*
 * Builds the parameterless request that asks whether the user may apply for a car, sending only
 * the account fields and a no-argument cid.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.QueryVehicleQualificationsRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 查询申请用车资质
 */
public class QueryVehicleQualificationsReq extends BaseRequest {

    /**
     * The constructor adds no parameters of its own.
     */
    public QueryVehicleQualificationsReq() {
        initAccount();
        putCid();
    }
    @Override
    public String getUrl() {
        return "http://api.service.example/User/Apply/queryVehicleQualifications.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return QueryVehicleQualificationsRes.class;
    }
}
