// Stand-in for the map SDK's OnAlongPoiResultListener: receives a AlongPoiResult.
package com.lk.mapsdk.search.mapapi.alongsearch;

public interface OnAlongPoiResultListener {
    void onGetAlongPoiResultResult(AlongPoiResult result);
}
