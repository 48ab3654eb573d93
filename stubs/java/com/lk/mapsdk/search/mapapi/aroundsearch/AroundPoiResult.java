// Stand-in for the map SDK's AroundPoiResult: the places found around a point.
package com.lk.mapsdk.search.mapapi.aroundsearch;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

public class AroundPoiResult extends SearchResult {

    public List<PoiInfo> aroundPois;
    public LatLngBounds bounds;

    public void setAroundPois(List<PoiInfo> aroundPois) {
        this.aroundPois = aroundPois;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }
}
