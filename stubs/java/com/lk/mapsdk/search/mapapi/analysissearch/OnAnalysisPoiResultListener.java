// Stand-in for the map SDK's OnAnalysisPoiResultListener: receives a AnalysisPoiResult.
package com.lk.mapsdk.search.mapapi.analysissearch;

public interface OnAnalysisPoiResultListener {
    void onGetAnalysisPoiResult(AnalysisPoiResult result);
}
