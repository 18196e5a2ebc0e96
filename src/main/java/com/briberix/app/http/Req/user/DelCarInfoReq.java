/*
 * Deletes one car by id: after initAccount the constructor puts carId as a long and gives its
 * decimal text to putCid, and DelCarInfoRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.DelCarInfoRes;
import com.briberix.app.http.base.BaseRequest;

public class DelCarInfoReq extends BaseRequest{
    /**
     * 删除车辆
     *
     * @param carId             车id(必填)
     */
    public DelCarInfoReq(long carId) {
        initAccount();
        put("carId", carId);
        putCid(carId+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Car/delCarInfo.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return DelCarInfoRes.class;
    }
}
