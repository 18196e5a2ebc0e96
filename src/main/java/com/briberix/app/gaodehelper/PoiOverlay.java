package com.briberix.app.gaodehelper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the places of a search on the map: one marker per place (title and address), taken off
 * again by removeFromMap; zoomToSpan frames them (a single place is shown close up).
 */
public class PoiOverlay {

    private static final float SINGLE_POI_ZOOM = 17f;

    private final AMap mAMap;
    private final List<PoiItem> mPois;
    private final ArrayList<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap amap, List<PoiItem> pois) {
        mAMap = amap;
        mPois = pois == null ? new ArrayList<PoiItem>() : pois;
    }

    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            PoiItem poi = mPois.get(i);
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker()));
            marker.setObject(i);
            mPoiMarks.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker mark : mPoiMarks) {
            mark.remove();
        }
        mPoiMarks.clear();
    }

    public void zoomToSpan() {
        if (mPois.isEmpty() || mAMap == null) {
            return;
        }
        if (mPois.size() == 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    AMapUtil.convertToLatLng(mPois.get(0).getLatLonPoint()), SINGLE_POI_ZOOM));
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (PoiItem poi : mPois) {
            builder.include(AMapUtil.convertToLatLng(poi.getLatLonPoint()));
        }
        mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }

    /** The index in the list of the place a marker of this overlay stands for, or -1. */
    public int getPoiIndex(Marker marker) {
        return mPoiMarks.indexOf(marker);
    }

    public PoiItem getPoiItem(int index) {
        return index < 0 || index >= mPois.size() ? null : mPois.get(index);
    }
}
