/*
 * Builds the request for one car's details. It sends carId and passes carId as text to putCid.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetCarDetailRes;
import com.briberix.app.http.base.BaseRequest;

public class GetCarDetailReq extends BaseRequest {
    public GetCarDetailReq(long carId) {
        initAccount();
        put("carId", carId);
        // Prefixing "" converts the long to a string, so carId 8 passes "8".
        putCid(""+carId);
    }

    @Override
    public String getUrl() {
        return "http://api.service.example/Enterprise/Manage/getCarDetail.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetCarDetailRes.class;
    }
}
