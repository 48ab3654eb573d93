// Stand-in for the map SDK's OnPoiPolygonSearchResultListener: receives a PoiPolygonSearchResult.
package com.lk.mapsdk.search.mapapi.polygonsearch;

public interface OnPoiPolygonSearchResultListener {
    void onGetPolygonSearchResult(PoiPolygonSearchResult result);
}
