/* Stand-in for the AMap search SDK's Tip (com.amap.api.services.help): one input suggestion (a named place). It is a
 * plain bean (the app keeps history lists of tips as JSON with Gson); two tips are equal when name, address,
 * district and point are. Text fields are "" when unknown. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID = "";
    private LatLonPoint point;
    private String name = "";
    private String district = "";
    private String adcode = "";
    private String address = "";

    public Tip() {
    }

    public String getPoiID() {
        return poiID;
    }

    public void setID(String id) {
        this.poiID = id;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    /** (The AMap SDK spells this setter so.) */
    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Province + city + district, e.g. "浙江省宁波市海曙区". */
    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tip)) return false;
        Tip t = (Tip) o;
        return eq(name, t.name) && eq(address, t.address) && eq(district, t.district) && eq(point, t.point);
    }

    @Override
    public int hashCode() {
        int h = name == null ? 0 : name.hashCode();
        h = 31 * h + (address == null ? 0 : address.hashCode());
        h = 31 * h + (district == null ? 0 : district.hashCode());
        return 31 * h + (point == null ? 0 : point.hashCode());
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        return "name:" + name + " district:" + district + " address:" + address;
    }
}
