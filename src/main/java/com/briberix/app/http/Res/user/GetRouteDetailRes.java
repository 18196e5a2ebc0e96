/*
 * Recorded route of a trip as three point lists (outbound, exercise and return), each point a
 * createtime with latitude and longitude.
 */
package com.briberix.app.http.Res.user;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetRouteDetailRes extends BaseResponse<GetRouteDetailRes.GetRouteDetailEty> {
    public static class GetRouteDetailEty {
        public String msg;
        public List<RouteTrip> gotoTrip;
        public List<RouteTrip> exerciseTrip;
        public List<RouteTrip> returnTrip;
    }

    public static class RouteTrip {
        public String createtime;
        public double latitude;
        public double longitude;
    }

}
