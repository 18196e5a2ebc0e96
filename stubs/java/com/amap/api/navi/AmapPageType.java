/* Stand-in for the AMap navigation SDK's AmapPageType (com.amap.api.navi): which page the navigation component opens
 * with - the route page (the user starts guidance there) or straight into guidance. */
package com.amap.api.navi;

public enum AmapPageType {
    ROUTE, NAVI
}
