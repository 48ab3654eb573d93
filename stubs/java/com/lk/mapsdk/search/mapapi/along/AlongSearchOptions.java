// Stand-in for the map SDK's AlongSearchOptions: what to look for along a route line.
package com.lk.mapsdk.search.mapapi.along;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

public class AlongSearchOptions {

    public String keyword;
    public String category;
    public String adcode;
    public int radius;
    public int size = 10;
    public List<LatLng> lineLatLngs;

    public String getKeyword() {
        return keyword;
    }

    public String getCategory() {
        return category;
    }

    public String getAdcode() {
        return adcode;
    }

    public int getRadius() {
        return radius;
    }

    public int getSize() {
        return size;
    }

    public List<LatLng> getLineLatLngs() {
        return lineLatLngs;
    }
}
