/* Stand-in for the AMap navigation SDK's AmapNaviParams (com.amap.api.navi): where to navigate. A null start means
 * "from the device's current position". */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.ArrayList;
import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;

    /** Only a destination (may be null: the route page opens without one). */
    public AmapNaviParams(Poi end) {
        this(null, null, end, AmapNaviType.DRIVER, AmapPageType.ROUTE);
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this(start, ways, end, naviType, AmapPageType.ROUTE);
    }

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways == null ? new ArrayList<Poi>() : new ArrayList<>(ways);
        this.end = end;
        this.naviType = naviType == null ? AmapNaviType.DRIVER : naviType;
        this.pageType = pageType == null ? AmapPageType.ROUTE : pageType;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWays() {
        return ways;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }

    public AmapPageType getPageType() {
        return pageType;
    }

    @Override
    public String toString() {
        return "AmapNaviParams{start=" + start + ", ways=" + ways + ", end=" + end + ", " + naviType + ", "
                + pageType + "}";
    }
}
