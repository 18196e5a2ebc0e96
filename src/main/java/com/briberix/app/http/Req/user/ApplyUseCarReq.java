package com.briberix.app.http.Req.user;

import com.briberix.app.http.Res.user.ApplyUseCarRes;
import com.briberix.app.http.base.BaseRequest;

public class ApplyUseCarReq extends BaseRequest{
    /**
     * 申请用车
     * @param fast            1紧急2普通
     * @param time            使用时间(时间戳)
     * @param carId           申请车id,自动返回 无车为0
     * @param startAddr       开始地点
     * @param startLon        开始地点经度
     * @param startLat        开始地点维度
     * @param endAddr         结束地点
     * @param endLon          结束地点经度
     * @param endLat          结束地点维度
     * @param expectKm        预计公里数
     * @param expectCost      预计费用
     * @param roundTrip       1直达 2往返
     * @param UseReason       用车事由
     * @param historyId      po单场景ID，表示该订单是从哪次btrip场景生成
     */
    public ApplyUseCarReq(int fast, long time, long carId, String startAddr, double startLon, double startLat, String endAddr, double endLon,
                          double endLat, float expectKm, float expectCost, int roundTrip, String UseReason, long historyId) {
        initAccount();
        put("fast", fast);
        put("time", time);
        put("carId", carId);
        put("starAddr", startAddr);
        put("startLon", startLon);
        put("startLat", startLat);
        put("endAddr", endAddr);
        put("endLon", endLon);
        put("endLat", endLat);
        put("expectKm", expectKm);
        put("expectCost", expectCost);
        put("roundTrip", roundTrip);
        put("UseReason", UseReason);
        put("historyId", historyId);
        putCid(time + "" + carId + startAddr + startLon + startLat + endAddr + endLon + endLat + expectKm + expectCost + roundTrip + UseReason+historyId);
    }

    @Override
    public String getUrl() {
        return "http://api.example/User/Apply/ApplyUseCar.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return ApplyUseCarRes.class;
    }
}
