/* Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder): only a parameter type of
 * GeocodeSearch.OnGeocodeSearchListener here. The app never geocodes by name, so the stand-in never makes one. */
package com.amap.api.services.geocoder;

public class GeocodeResult {
    public GeocodeResult() {
    }
}
