// Stand-in for the map SDK's OnAlongSearchListener: receives a AlongSearchResult.
package com.lk.mapsdk.search.mapapi.along;

public interface OnAlongSearchListener {
    void onGetAlongSearchResult(AlongSearchResult result);
}
