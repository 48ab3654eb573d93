// Stand-in for the map SDK's POI property readers (moved into this package by the shrinker): each
// copies one group of a search result's properties into a PoiInfo.
package com.bumptech.glide;

import com.lk.mapsdk.search.mapapi.base.PoiInfo;

import org.json.JSONObject;

public final class PoiPropertyReaders {

    // 编号和名称
    public static void readIdAndName(JSONObject properties, PoiInfo poiInfo) {
        poiInfo.setUid(properties.optString("id"));
        poiInfo.setName(properties.optString("name"));
    }

    // 国家和省
    public static void readCountryAndProvince(JSONObject properties, PoiInfo poiInfo) {
        poiInfo.setCountryName(properties.optString("country"));
        poiInfo.setCountryId(properties.optString("country_id"));
        poiInfo.setProvinceName(properties.optString("province"));
        poiInfo.setProvinceId(properties.optString("province_id"));
    }

    // 市和区县
    public static void readCityAndCounty(JSONObject properties, PoiInfo poiInfo) {
        poiInfo.setCityName(properties.optString("city"));
        poiInfo.setCityId(properties.optString("city_id"));
        poiInfo.setCountyName(properties.optString("county"));
        poiInfo.setCountyId(properties.optString("county_id"));
    }

    // 乡镇、村、街道和地址
    public static void readTownAndAddress(JSONObject properties, PoiInfo poiInfo) {
        poiInfo.setTownName(properties.optString("town"));
        poiInfo.setVillageName(properties.optString("village"));
        poiInfo.setStreetName(properties.optString("street"));
        poiInfo.setLabel(properties.optString("label"));
        poiInfo.setAddress(properties.optString("address"));
    }

    // 精度、可信度和距离
    public static void readAccuracyAndDistance(JSONObject properties, PoiInfo poiInfo) {
        poiInfo.setAccuracy(properties.optString("accuracy"));
        poiInfo.setConfidence(properties.optDouble("confidence"));
        poiInfo.setDistance(properties.optDouble("distance"));
    }
}
