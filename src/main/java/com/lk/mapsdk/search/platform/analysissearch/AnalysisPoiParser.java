/*
 * Turns the JSON reply of an analysis POI search into an AnalysisPoiResult and passes it to an
 * OnAnalysisPoiResultListener. After the inherited parseJsonResult accepts the reply, everything
 * else is read from the nested result object: a data type, a list of correction strings, a target
 * district, city entries, a region with its geometry, the overall bound and the POI list. Each
 * optional block is set only when its JSON key is present, so absent blocks stay at the result's
 * defaults. deliverResult expects the object that parseResponse built.
 */
package com.lk.mapsdk.search.platform.analysissearch;

import com.bumptech.glide.PoiPropertyReaders;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.analysissearch.AnalysisPoiResult;
import com.lk.mapsdk.search.mapapi.analysissearch.OnAnalysisPoiResultListener;
import com.lk.mapsdk.search.mapapi.base.CityInfo;
import com.lk.mapsdk.search.mapapi.base.DistrictInfo;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.RegionInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分析POI检索结果解析器
 */
public class AnalysisPoiParser extends BaseResultParser {

    private static final String TAG = "AroundPoiParser";

    @Override
    public SearchResult parseResponse(JSONObject json) {
        AnalysisPoiResult analysisPoiResult = new AnalysisPoiResult();
        // If parseJsonResult returns false, or the reply has no result object, the returned object
        // carries nothing from the parse beyond what parseJsonResult set.
        if (parseJsonResult(analysisPoiResult, json.toString())) {
            JSONObject result = json.optJSONObject("result");
            if (result != null) {
                // optInt gives 0 when data_type is absent, so a real 0 cannot be told apart from a
                // missing value.
                analysisPoiResult.setDataType(result.optInt("data_type"));

                JSONArray correctionsArray = result.optJSONArray("corrections");
                if (correctionsArray != null) {
                    List<String> corrections = new ArrayList<>();
                    for (int i = 0; i < correctionsArray.length(); i++) {
                        // Entries are copied in array order, one string per position, so the list
                        // length equals the array length.
                        corrections.add(correctionsArray.optString(i));
                    }

                    analysisPoiResult.setCorrections(corrections);
                }

                JSONObject tarDisJson = result.optJSONObject("target_district");
                // The district is built only when target_district is an object; its level falls
                // back to 0 when missing.
                if (tarDisJson != null) {
                    DistrictInfo districtInfo = new DistrictInfo();
                    districtInfo.setName(tarDisJson.optString("name"));
                    districtInfo.setAdCode(tarDisJson.optString("adcode"));
                    districtInfo.setLevel(tarDisJson.optInt("level"));
                    districtInfo.setCenter(parseLatLng(tarDisJson.optJSONObject("center_point")));
                    analysisPoiResult.setDistrictInfo(districtInfo);
                }

                JSONArray citiesArray = result.optJSONArray("cities");
                if (citiesArray != null) {
                    List<CityInfo> cityInfos = new ArrayList<>();
                    for (int i = 0; i < citiesArray.length(); i++) {
                        JSONObject jsonObject = citiesArray.optJSONObject(i);
                        // City entries that are not JSON objects are skipped, so cityInfos may
                        // hold fewer items than the array.
                        if (jsonObject != null) {
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setAdCode(jsonObject.optString("adcode"));
                            cityInfo.setName(jsonObject.optString("name"));
                            cityInfo.setNum(jsonObject.optInt("num"));
                            cityInfo.setCenter(parseLatLng(jsonObject.optJSONObject("center_point")));
                            cityInfos.add(cityInfo);
                        }
                        analysisPoiResult.setCityInfos(cityInfos);
                    }
                }

                JSONObject regionJson = result.optJSONObject("region");
                if (regionJson != null) {
                    RegionInfo regionInfo = new RegionInfo();
                    regionInfo.setAdCode(regionJson.optString("adcode"));
                    regionInfo.setName(regionJson.optString("name"));
                    // The region's parent is read from the key parents and stored as a single
                    // string.
                    regionInfo.setParent(regionJson.optString("parents"));
                    regionInfo.setLevel(regionJson.optInt("level"));
                    regionInfo.setCenter(parseLatLng(regionJson.optJSONObject("center_point")));
                    JSONObject geometry = regionJson.optJSONObject("geometry");
                    if (geometry != null) {
                        JSONArray coordinates = geometry.optJSONArray("coordinates");
                        if (coordinates != null) {
                            // The coordinates array is kept as its raw JSON text rather than
                            // parsed, so any nesting depth is stored unchanged as one string.
                            regionInfo.setGeometry(coordinates.toString());
                        }
                        // The geometry type is set even when coordinates is missing; in that case
                        // the geometry text stays unset.
                        regionInfo.setGeometryType(geometry.optString("type"));
                    }
                    analysisPoiResult.setRegionInfo(regionInfo);
                }

                JSONArray regionBoundsArray = result.optJSONArray("bound");
                analysisPoiResult.setBounds(parseBounds(regionBoundsArray));

                JSONArray jsonArray = result.optJSONArray("pois");
                // Unlike a missing array, an empty pois array still sets an empty list, not null.
                if (jsonArray != null) {
                    List<PoiInfo> pois = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject infoJson = jsonArray.optJSONObject(i);
                        // Null or empty POI entries are skipped; for example, an array of four
                        // entries with one {} yields three POIs.
                        if (infoJson == null || infoJson.length() == 0) {
                            continue;
                        }
                        PoiInfo poiInfo = new PoiInfo();
                        JSONArray coordArray = infoJson.optJSONArray("coordinates");
                        // Coordinates arrive as GCJ02 [longitude, latitude] and are converted to
                        // the SDK's coordinate type. For example, [116.4, 39.9] gives
                        // LatLng(39.9, 116.4) in GCJ02.
                        if (coordArray != null) {
                            poiInfo.setCoordinates(parseFirstLatLng(coordArray));
                        }
                        JSONObject properties = infoJson.optJSONObject("properties");
                        // Entries whose properties are missing or empty are still added, holding
                        // at most their coordinates.
                        if (properties != null && properties.length() != 0) {
                            PoiPropertyReaders.readIdAndName(properties, poiInfo);
                            PoiPropertyReaders.readCountryAndProvince(properties, poiInfo);
                            PoiPropertyReaders.readCityAndCounty(properties, poiInfo);
                            PoiPropertyReaders.readTownAndAddress(properties, poiInfo);
                            PoiPropertyReaders.readAccuracyAndDistance(properties, poiInfo);
                            poiInfo.setPostalcode(properties.optString("postalcode"));
                            JSONObject pointJson = properties.optJSONObject("route_point");
                            // route_point is read only when present, so the route point stays
                            // unset otherwise.
                            if (pointJson != null) {
                                poiInfo.setRoutePoint(parseLatLng(pointJson));
                            }
                            JSONArray infoBoundsArray = properties.optJSONArray("bound");
                            poiInfo.setBounds(parseBounds(infoBoundsArray));
                            JSONArray arrayList = properties.optJSONArray("categories");
                            poiInfo.setCategories(parseStringList(arrayList));
                        }
                        pois.add(poiInfo);
                    }
                    analysisPoiResult.setAnalysisPois(pois);
                }

            }
        }
        return analysisPoiResult;
    }

    @Override
    public void deliverResult(SearchResult result, Object listener) {
        // The cast requires an AnalysisPoiResult; a listener of any other type gets no callback
        // and only a log line.
        if (listener != null && listener instanceof OnAnalysisPoiResultListener) {
            ((OnAnalysisPoiResultListener) listener).onGetAnalysisPoiResult((AnalysisPoiResult) result);
        } else {
            LKMapSDKLog.dforce(TAG, "Listener is invalid");
        }
    }
}
