// Stand-in for the map SDK's OnSuggestionPoiResultListener: receives a SuggestionPoiResult.
package com.lk.mapsdk.search.mapapi.suggestionsearch;

public interface OnSuggestionPoiResultListener {
    void onGetSuggestionPoiResult(SuggestionPoiResult result);
}
