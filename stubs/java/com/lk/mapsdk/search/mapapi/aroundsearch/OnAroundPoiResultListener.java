// Stand-in for the map SDK's OnAroundPoiResultListener: receives a AroundPoiResult.
package com.lk.mapsdk.search.mapapi.aroundsearch;

public interface OnAroundPoiResultListener {
    void onGetAroundPoiResult(AroundPoiResult result);
}
