/*
 * Builds the request that uploads a position sample for a trip and car: longitude, latitude and
 * accuracy, plus a cid made from all five values.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.UploadLocationRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 上传经纬度
 */
public class UploadLocationReq extends BaseRequest {

    /**
     * The parameter order is tripId then carId, but the cid starts with carId, so callers must
     * pass them in the declared order.
     */
    public UploadLocationReq(long tripId, long carId, double longitude, double latitude, float accuracy) {
        initAccount();
        put("carId",carId);
        put("tripId",tripId);
        put("longitude",longitude);
        put("latitude",latitude);
        put("accuracy",accuracy);
        // Example: carId 3, tripId 9, longitude 120.5, latitude 30.25, accuracy 5.0 give
        // "39120.530.255.0".
        putCid(carId+""+tripId+longitude+latitude+accuracy);
    }
    @Override
    public String getUrl() {
        return "http://api.service.example/User/Apply/uploadLocation.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return UploadLocationRes.class;
    }
}
