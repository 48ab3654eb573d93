/*
 * Turns the JSON reply of an along-route POI search into an AlongPoiResult and hands it to the
 * caller's listener. parseResponse first lets the inherited parseJsonResult examine the whole
 * reply. Only when that returns true are the top-level bound array and the result array read, and
 * each result entry becomes a PoiInfo built from its coordinates and its properties object.
 * deliverResult then passes the built result to an OnAlongPoiResultListener, so it expects the
 * object that parseResponse returned.
 */
package com.lk.mapsdk.search.platform.alongsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.alongsearch.AlongPoiResult;
import com.lk.mapsdk.search.mapapi.alongsearch.OnAlongPoiResultListener;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 沿途POI检索结果解析器
 */
public class AlongPoiParser extends BaseResultParser {

    private static final String TAG = "AlongPoiParser";

    @Override
    public SearchResult parseResponse(JSONObject json) {
        AlongPoiResult alongPoiResult = new AlongPoiResult();
        // When parseJsonResult returns false, the result is returned with its bounds and POI list
        // left unset.
        if (parseJsonResult(alongPoiResult, json.toString())) {
            JSONArray boundArray = json.optJSONArray("bound");
            alongPoiResult.setBounds(parseBounds(boundArray));

            JSONArray jsonArray = json.optJSONArray("result");
            // A missing or empty result array leaves the POI list unset, so callers see null
            // rather than an empty list.
            if (jsonArray != null && jsonArray.length() != 0) {
                List<PoiInfo> pois = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject infoJson = jsonArray.optJSONObject(i);
                    // Null or empty entries are skipped, so the list can be shorter than the
                    // array; for example, three entries with one empty give two POIs.
                    if (infoJson == null || infoJson.length() == 0) {
                        continue;
                    }
                    PoiInfo poiInfo = new PoiInfo();
                    JSONArray coordArray = infoJson.optJSONArray("coordinates");
                    poiInfo.setCoordinates(parseFirstLatLng(coordArray));
                    JSONObject properties = infoJson.optJSONObject("properties");
                    // An entry without properties is still added, carrying only its coordinates.
                    if (properties == null || properties.length() == 0) {
                        LKMapSDKLog.e(TAG, "There is no properties content");
                    } else {
                        poiInfo.setUid(properties.optString("id"));
                        poiInfo.setName(properties.optString("name"));
                        // optDouble yields NaN and optString yields an empty string when a key is
                        // missing, so absent fields never throw here.
                        poiInfo.setDistance(properties.optDouble("distance"));
                        poiInfo.setAccuracy(properties.optString("accuracy"));
                        poiInfo.setCountryName(properties.optString("country"));
                        poiInfo.setCountryId(properties.optString("country_id"));
                        poiInfo.setProvinceName(properties.optString("province"));
                        poiInfo.setProvinceId(properties.optString("province_id"));
                        poiInfo.setCityName(properties.optString("city"));
                        poiInfo.setCityId(properties.optString("city_id"));
                        poiInfo.setCountyName(properties.optString("county"));
                        poiInfo.setCountyId(properties.optString("county_id"));
                        poiInfo.setTownName(properties.optString("town"));
                        poiInfo.setVillageName(properties.optString("village"));
                        poiInfo.setStreetName(properties.optString("street"));
                        poiInfo.setLabel(properties.optString("label"));
                        poiInfo.setAddress(properties.optString("address"));
                        poiInfo.setPostalcode(properties.optString("postalcode"));
                        poiInfo.setConfidence(properties.optDouble("confidence"));
                        poiInfo.setDistance(properties.optDouble("distance"));
                        JSONObject pointJson = properties.optJSONObject("route_point");
                        poiInfo.setRoutePoint(parseLatLng(pointJson));

                        JSONArray infoBoundsArray = properties.optJSONArray("bound");
                        // Each POI keeps its own bound, separate from the overall bound set on the
                        // result above.
                        poiInfo.setBounds(parseBounds(infoBoundsArray));

                        JSONArray arrayList = properties.optJSONArray("categories");
                        poiInfo.setCategories(parseStringList(arrayList));
                    }
                    pois.add(poiInfo);
                }
                alongPoiResult.setAlongPois(pois);
            } else {
                LKMapSDKLog.e(TAG, "There is no poi info");
            }
        }

        return alongPoiResult;
    }

    @Override
    public void deliverResult(SearchResult result, Object listener) {
        // The result is cast to AlongPoiResult, so any other SearchResult subtype throws
        // ClassCastException; listeners of another type get no callback and are only logged.
        if (listener != null && listener instanceof OnAlongPoiResultListener) {
            ((OnAlongPoiResultListener) listener).onGetAlongPoiResultResult((AlongPoiResult) result);
        } else {
            LKMapSDKLog.dforce(TAG, "Listener is invalid");
        }
    }
}
