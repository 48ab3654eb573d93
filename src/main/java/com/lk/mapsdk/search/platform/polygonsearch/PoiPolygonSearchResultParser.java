/*
 * Turns a JSON response of the polygon search into a PoiPolygonSearchResult and passes it to an
 * OnPoiPolygonSearchResultListener. parseResponse first lets parseJsonResult decide the status. It
 * then reads the overall bound and each entry of the result array into a PoiInfo. deliverResult
 * casts that object back and calls the listener.
 */
package com.lk.mapsdk.search.platform.polygonsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.polygonsearch.OnPoiPolygonSearchResultListener;
import com.lk.mapsdk.search.mapapi.polygonsearch.PoiPolygonSearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiPolygonSearchResultParser extends BaseResultParser {

    @Override
    public SearchResult parseResponse(JSONObject json) {
        PoiPolygonSearchResult result = new PoiPolygonSearchResult();
        // Fields are parsed only when parseJsonResult returns true. Otherwise the result is returned
        // with whatever status parseJsonResult set.
        if (parseJsonResult(result, json.toString())) {
            // An empty object that still passes the status check is treated as no result found.
            if (json.length() == 0) {
                LKMapSDKLog.e("PoiPolygonSearchResultParser", "Result is null");
                result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            } else {
                // Bounds are set before the result array is checked, so a not-found result can
                // still carry bounds.
                result.setBounds(parseBounds(json.optJSONArray("bound")));
                JSONArray resultArray = json.optJSONArray("result");
                // When the array is missing or empty, poiInfoList is left unset (null) rather than
                // set to an empty list.
                if (resultArray == null || resultArray.length() == 0) {
                    LKMapSDKLog.e("PoiPolygonSearchResultParser", "JSONArray is null");
                    result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                } else {
                    List<PoiInfo> resultList = new ArrayList<>();
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject resultObject = resultArray.optJSONObject(i);
                        // Null or empty entries are skipped without changing the status.
                        if (resultObject == null || resultObject.length() == 0) {
                            continue;
                        }
                        PoiInfo poiInfo = new PoiInfo();
                        // Coordinates are read from the entry itself, not from its properties
                        // object.
                        poiInfo.setCoordinates(parseFirstLatLng(resultObject.optJSONArray("coordinates")));
                        JSONObject properties = resultObject.optJSONObject("properties");
                        // An entry without a non-empty properties object is dropped, even though
                        // its coordinates were parsed. If every entry is dropped, the list is
                        // empty and the status stays as parseJsonResult set it.
                        if (properties != null && properties.length() != 0) {
                            // Missing string keys become empty strings through optString, and
                            // missing numeric keys below become NaN through optDouble.
                            poiInfo.setUid(properties.optString("id"));
                            poiInfo.setName(properties.optString("name"));
                            poiInfo.setCountryName(properties.optString("country"));
                            poiInfo.setAccuracy(properties.optString("accuracy"));
                            poiInfo.setCountryId(properties.optString("country_id"));
                            poiInfo.setProvinceName(properties.optString("province"));
                            poiInfo.setProvinceId(properties.optString("province_id"));
                            poiInfo.setCityName(properties.optString("city"));
                            poiInfo.setCityId(properties.optString("city_id"));
                            poiInfo.setCityId(properties.optString("city_id"));
                            poiInfo.setCountyId(properties.optString("county_id"));
                            poiInfo.setTownName(properties.optString("town"));
                            poiInfo.setVillageName(properties.optString("village"));
                            poiInfo.setStreetName(properties.optString("street"));
                            poiInfo.setAddress(properties.optString("address"));
                            poiInfo.setLabel(properties.optString("label"));
                            poiInfo.setPostalcode(properties.optString("postalcode"));
                            poiInfo.setRoutePoint(parseLatLng(properties.optJSONObject("route_point")));
                            poiInfo.setConfidence(properties.optDouble("confidence"));
                            poiInfo.setDistance(properties.optDouble("distance"));
                            poiInfo.setBounds(parseBounds(properties.optJSONArray("bound")));
                            poiInfo.setCategories(parseStringList(properties.optJSONArray("categories")));
                            resultList.add(poiInfo);
                        }
                    }
                    result.setPoiInfoList(resultList);
                }
            }
        }
        return result;
    }

    @Override
    public void deliverResult(SearchResult SearchResult, Object listener) {
        // The instanceof check also rejects null. A listener of any other type is only logged. The
        // cast assumes the result came from parseResponse of this class.
        if (listener != null && listener instanceof OnPoiPolygonSearchResultListener) {
            OnPoiPolygonSearchResultListener resultListener = (OnPoiPolygonSearchResultListener) listener;
            // The callback runs on whatever thread calls deliverResult, because no thread switch
            // happens here.
            resultListener.onGetPolygonSearchResult((PoiPolygonSearchResult) SearchResult);
        } else {
            LKMapSDKLog.dforce("PoiPolygonSearchResultParser", "Listener is invalid");
        }
    }
}
