/* Stand-in for the AMap navigation SDK's AMapNaviLocation (com.amap.api.navi.model): a position during guidance.
 * Only a parameter type of INaviInfoCallback here; the stand-in gives no guidance, so it never makes one. */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

public class AMapNaviLocation {
    private final LatLng coord;

    public AMapNaviLocation(LatLng coord) {
        this.coord = coord;
    }

    public LatLng getCoord() {
        return coord;
    }
}
