// Stand-in for the map SDK's AlongPoiResult: the places found along a route.
package com.lk.mapsdk.search.mapapi.alongsearch;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

public class AlongPoiResult extends SearchResult {

    public List<PoiInfo> alongPois;
    public LatLngBounds bounds;

    public void setAlongPois(List<PoiInfo> alongPois) {
        this.alongPois = alongPois;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
