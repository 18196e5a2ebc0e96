/*
 * Asks for the real-time monitoring list. The constructor calls initAccount and then putCid, and
 * adds no other fields. Replies are decoded as GetRealTimeMonitoringListRes.
 */
package com.briberix.app.http.Req.enterprise;

import com.briberix.app.http.Res.enterprise.GetRealTimeMonitoringListRes;
import com.briberix.app.http.base.BaseRequest;

/**
 * 实时监控
 */
public class GetRealTimeMonitoringListReq extends BaseRequest {


    public GetRealTimeMonitoringListReq() {
        this.initAccount();
        putCid();
    }


    @Override
    public String getUrl() {
        // The RealTimeMonitoring path segment starts with a capital letter, unlike
        // getPriceTemplate and most sibling paths, so copy its case exactly when editing.
        return "https://api.fleetservice.example/Enterprise/Manage/RealTimeMonitoring.do";
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetRealTimeMonitoringListRes.class;
    }
}
