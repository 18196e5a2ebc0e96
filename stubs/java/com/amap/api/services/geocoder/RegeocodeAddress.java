/* Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder): the address of a point. Every
 * text field is "" (never null) when unknown. */
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String township = "";
    private String street = "";
    private String building = "";

    public RegeocodeAddress() {
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = nn(formatAddress);
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = nn(province);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = nn(city);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = nn(cityCode);
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = nn(district);
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = nn(adCode);
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = nn(township);
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = nn(street);
    }

    /** The named place nearest the point. */
    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = nn(building);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    @Override
    public String toString() {
        return formatAddress;
    }
}
