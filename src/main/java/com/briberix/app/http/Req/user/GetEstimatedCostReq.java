/*
 * Asks for the estimated cost of a trip of expectKm kilometres in one car. Both values are put
 * after initAccount, and GetEstimatedCostRes parses the reply.
 */
package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.GetEstimatedCostRes;
import com.briberix.app.http.base.BaseRequest;

public class GetEstimatedCostReq extends BaseRequest {
    /**
     * 获取预计费用
     *
     * @param carId    carid
     * @param expectKm 公里数
     */
    public GetEstimatedCostReq(long carId, float expectKm) {
        initAccount();
        put("carId", carId);
        put("expectKm", expectKm);
        // The string literal makes + join text instead of adding numbers: carId 12 and expectKm
        // 3.5 give "123.5".
        putCid(carId + "" + expectKm);
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/getEstimatedCost.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetEstimatedCostRes.class;
    }
}
