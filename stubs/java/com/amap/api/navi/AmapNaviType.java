/* Stand-in for the AMap navigation SDK's AmapNaviType (com.amap.api.navi): what kind of trip to guide. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER, WALK, RIDE
}
