/* Stand-in for the AMap search SDK's RideRouteResult (com.amap.api.services.route): only a parameter type of
 * RouteSearch.OnRouteSearchListener here; the app plans driving routes only, so the stand-in never makes one. */
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
    public RideRouteResult() {
    }
}
