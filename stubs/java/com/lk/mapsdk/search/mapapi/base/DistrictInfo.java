// Stand-in for the map SDK's DistrictInfo: the district an analysis search settled on.
package com.lk.mapsdk.search.mapapi.base;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class DistrictInfo {

    public String name;
    public String adCode;
    public int level;
    public LatLng center;

    public void setName(String name) {
        this.name = name;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }
}
