// Stand-in for the map SDK's CityInfo: a city that holds results of an analysis search.
package com.lk.mapsdk.search.mapapi.base;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class CityInfo {

    public String name;
    public String adCode;
    public int num;
    public LatLng center;

    public void setName(String name) {
        this.name = name;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
