/*
 * Fetches one car's details by id: the constructor puts carId after initAccount and passes its
 * decimal text to putCid, and GetCarDetailRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetCarDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCarDetailReq extends BaseRequest {
    /**
     * 获取某辆车的详细信息
     *
     * @param carId 车id(必填)
     */
    public GetCarDetailReq(long carId) {
        initAccount();
        put("carId", carId);
        putCid(carId+"");
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Car/getCarDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCarDetailRes.class;
    }
}
