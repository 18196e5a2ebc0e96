/* Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route): only a parameter type of
 * RouteSearch.OnRouteSearchListener here; the app plans driving routes only, so the stand-in never makes one. */
package com.amap.api.services.route;

public class BusRouteResult extends RouteResult {
    public BusRouteResult() {
    }
}
