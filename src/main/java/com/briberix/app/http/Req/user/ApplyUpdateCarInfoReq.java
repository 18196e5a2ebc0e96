/*
 * Asks the server to open one car for editing: after initAccount it puts carId and passes the same
 * id to putCid as decimal text, and ApplyUpdateCarInfoRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ApplyUpdateCarInfoRes;
import com.briberix.app.http.base.BaseRequest;

public class ApplyUpdateCarInfoReq extends BaseRequest {
    /**
     * 申请进行编辑车辆信息
     * @param carId 车id
     */
    public ApplyUpdateCarInfoReq(long carId) {
        initAccount();
        put("carId", carId);
        putCid(carId+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Car/ApplyUpdateCarInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ApplyUpdateCarInfoRes.class;
    }
}
