// Stand-in for the map SDK's OnSuggestionResultListener: receives a SuggestionResult.
package com.lk.mapsdk.search.mapapi.suggestion;

public interface OnSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
