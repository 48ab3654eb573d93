// Stand-in for the map SDK's OnKeywordPoiResultListener: receives a KeywordPoiResult.
package com.lk.mapsdk.search.mapapi.keywordsearch;

public interface OnKeywordPoiResultListener {
    void onGetKeywordPoiResult(KeywordPoiResult result);
}
