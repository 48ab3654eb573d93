// Stand-in for the map SDK's OnGeoCoderResultListener: receives a GeoCoderResult.
package com.lk.mapsdk.search.mapapi.geocoder;

public interface OnGeoCoderResultListener {
    void onGetGeoCoderResult(GeoCoderResult result);
}
