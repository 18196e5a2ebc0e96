/*
 * Runs an operation on a car, sending carId, opt, param and type. Only carId and opt, joined as
 * text, are passed to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.OptCarRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 操作车辆
 */
public class OptCarReq extends BaseRequest {


    public OptCarReq(long carId, int opt, String param, int type) {
        this.initAccount();
        put("carId", carId);
        put("opt", opt);
        put("param", param);
        put("type", type);
        // The "" makes this string joining rather than long addition: carId 12 and opt 3 give
        // "123", not 15.
        putCid(carId + "" + opt);
    }


    @Override
    public String getUrl() {
        return "https://api.fleetservice.example/Enterprise/Manage/optCar.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return OptCarRes.class;
    }
}
