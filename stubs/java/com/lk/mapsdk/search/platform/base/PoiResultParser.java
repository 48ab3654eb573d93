// Stand-in for the map SDK's shared reader of POI lists: the "result" array of a search response,
// each entry {coordinates:[lon,lat], properties:{...}}.
package com.lk.mapsdk.search.platform.base;

import com.bumptech.glide.PoiPropertyReaders;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PoiResultParser extends BaseResultParser {

    /**
     * Null for a missing or empty array; empty entries are skipped.
     */
    public List<PoiInfo> parsePois(JSONArray results) {
        if (results == null || results.length() == 0) {
            return null;
        }
        List<PoiInfo> pois = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject item = results.optJSONObject(i);
            if (item == null || item.length() == 0) {
                continue;
            }
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.setCoordinates(parseFirstLatLng(item.optJSONArray("coordinates")));
            JSONObject properties = item.optJSONObject("properties");
            if (properties != null && properties.length() != 0) {
                PoiPropertyReaders.readIdAndName(properties, poiInfo);
                PoiPropertyReaders.readCountryAndProvince(properties, poiInfo);
                PoiPropertyReaders.readCityAndCounty(properties, poiInfo);
                PoiPropertyReaders.readTownAndAddress(properties, poiInfo);
                PoiPropertyReaders.readAccuracyAndDistance(properties, poiInfo);
                poiInfo.setPostalcode(properties.optString("postalcode"));
                poiInfo.setRoutePoint(parseLatLng(properties.optJSONObject("route_point")));
                poiInfo.setBounds(parseBounds(properties.optJSONArray("bound")));
                poiInfo.setCategories(parseStringList(properties.optJSONArray("categories")));
            }
            pois.add(poiInfo);
        }
        return pois;
    }
}
