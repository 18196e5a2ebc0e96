/*
 * Monitoring response whose payload lists GetRealTimeMonitoringItem entries with a msg string.
 * Each entry ties a carId and userId to a PlateNumber, phone and userName. It also gives a
 * latitude/longitude position, an int angle and an int state.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetRealTimeMonitoringListRes extends BaseResponse<GetRealTimeMonitoringListRes.GetRealTimeMonitoringEty> {

    public static class GetRealTimeMonitoringEty{

        public List<GetRealTimeMonitoringItem> list;
        public String msg;

    }

    public static class GetRealTimeMonitoringItem{

        public String PlateNumber;
        public int angle;
        public int state;
        public String phone;
        public String userName;
        public double latitude;
        public double longitude;
        public long carId;
        public long userId;

    }
}
