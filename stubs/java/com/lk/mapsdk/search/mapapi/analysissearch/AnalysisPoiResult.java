// Stand-in for the map SDK's AnalysisPoiResult: the places, cities, district and region an
// analysis search found.
package com.lk.mapsdk.search.mapapi.analysissearch;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.CityInfo;
import com.lk.mapsdk.search.mapapi.base.DistrictInfo;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.RegionInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

public class AnalysisPoiResult extends SearchResult {

    public int dataType;
    public List<String> corrections;
    public DistrictInfo districtInfo;
    public List<CityInfo> cityInfos;
    public RegionInfo regionInfo;
    public LatLngBounds bounds;
    public List<PoiInfo> analysisPois;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCorrections(List<String> corrections) {
        this.corrections = corrections;
    }

    public void setDistrictInfo(DistrictInfo districtInfo) {
        this.districtInfo = districtInfo;
    }

    public void setCityInfos(List<CityInfo> cityInfos) {
        this.cityInfos = cityInfos;
    }

    public void setRegionInfo(RegionInfo regionInfo) {
        this.regionInfo = regionInfo;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public void setAnalysisPois(List<PoiInfo> analysisPois) {
        this.analysisPois = analysisPois;
    }
}
