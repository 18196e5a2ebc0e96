/*
 * Response type whose payload holds three lists of RouteTrip points (gotoTrip, exerciseTrip and
 * returnTrip) plus a msg string. Each point pairs a createtime string with a latitude and
 * longitude held as doubles.
 */
package com.briberix.app.http.Res.enterprise;

import com.briberix.app.http.base.BaseResponse;

import java.util.List;

public class GetEntRouteDetailRes extends BaseResponse<GetEntRouteDetailRes.GetEntRouteDetailEty> {

    public static class GetEntRouteDetailEty{

        public List<RouteTrip> gotoTrip;
        public List<RouteTrip> exerciseTrip;
        public List<RouteTrip> returnTrip;
        public String msg;

    }

    public static class RouteTrip{

        public String createtime;
        public double latitude;
        public double longitude;
    }
}
