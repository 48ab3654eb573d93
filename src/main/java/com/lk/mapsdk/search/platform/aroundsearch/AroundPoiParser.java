/*
 * Turns an around-POI search response into an AroundPoiResult and hands it to an
 * OnAroundPoiResultListener. parseResponse first lets the base parser check the shared status
 * fields. Only a response that passes goes on to read the overall bound and each entry of the
 * "result" array into a PoiInfo. That step uses the base parser's coordinate, bound and list
 * helpers, and PoiPropertyReaders for the name and address fields. deliverResult is called
 * afterwards with that result and the listener the search was sent with.
 */
package com.lk.mapsdk.search.platform.aroundsearch;

import com.bumptech.glide.PoiPropertyReaders;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.aroundsearch.AroundPoiResult;
import com.lk.mapsdk.search.mapapi.aroundsearch.OnAroundPoiResultListener;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.platform.base.BaseResultParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AroundPoiParser extends BaseResultParser {

    @Override
    public SearchResult parseResponse(JSONObject response) {
        AroundPoiResult aroundPoiResult = new AroundPoiResult();
        // The response is serialized so the shared check can read "SDK_Search" and "status" from
        // it. On failure that check has already set the status code, so the result is returned
        // with no bounds or POIs.
        boolean isValid = this.parseJsonResult(aroundPoiResult, response.toString());
        if (!isValid) {
            return aroundPoiResult;
        }
        aroundPoiResult.setBounds(this.parseBounds(response.optJSONArray("bound")));
        JSONArray featuresArray = response.optJSONArray("result");
        // A missing or empty "result" array leaves the POI list unset rather than setting an empty
        // list.
        if (featuresArray == null || featuresArray.length() == 0) {
            return aroundPoiResult;
        }
        ArrayList<PoiInfo> poiLists = new ArrayList<>();
        for (int index = 0; index < featuresArray.length(); index++) {
            JSONObject featureJson = featuresArray.optJSONObject(index);
            // Null or empty entries are skipped, so the POI list can be shorter than the array.
            if (null == featureJson || featureJson.length() == 0) {
                continue;
            }
            PoiInfo poiInfo = new PoiInfo();
            JSONArray coordinateArray = featureJson.optJSONArray("coordinates");
            // Coordinates arrive as GCJ02 [lon, lat] and are converted to the SDK's coordinate
            // type. For example, [116.4, 39.9] gives lat 39.9 and lon 116.4 in GCJ02.
            if (null != coordinateArray) {
                poiInfo.setCoordinates(this.parseFirstLatLng(coordinateArray));
            }
            JSONObject propertiesJson = featureJson.optJSONObject("properties");
            // An entry without properties is still kept, with only its coordinates set, if it had
            // any.
            if (null == propertiesJson || propertiesJson.length() == 0) {
                poiLists.add(poiInfo);
                continue;
            }
            PoiPropertyReaders.readIdAndName(propertiesJson, poiInfo);
            PoiPropertyReaders.readCountryAndProvince(propertiesJson, poiInfo);
            PoiPropertyReaders.readCityAndCounty(propertiesJson, poiInfo);
            PoiPropertyReaders.readTownAndAddress(propertiesJson, poiInfo);
            PoiPropertyReaders.readAccuracyAndDistance(propertiesJson, poiInfo);
            poiInfo.setPostalcode(propertiesJson.optString("postalcode"));
            JSONObject routePointJson = propertiesJson.optJSONObject("route_point");
            // route_point is a {lat, lon} object and goes through parseLatLng, so it is converted
            // the same way as the coordinates.
            if (null != routePointJson) {
                poiInfo.setRoutePoint(this.parseLatLng(routePointJson));
            }
            poiInfo.setBounds(this.parseBounds(propertiesJson.optJSONArray("bound")));
            poiInfo.setCategories(this.parseStringList(propertiesJson.optJSONArray("categories")));
            poiLists.add(poiInfo);
        }
        aroundPoiResult.setAroundPois(poiLists);
        return aroundPoiResult;
    }

    @Override
    public void deliverResult(SearchResult result, Object listener) {
        // A listener of any other type is only logged and receives nothing. The cast below expects
        // a result built by this parser's parseResponse.
        if (null == listener || !(listener instanceof OnAroundPoiResultListener)) {
            LKMapSDKLog.dforce("AroundPoiParser", "Listener is invalid");
            return;
        }
        ((OnAroundPoiResultListener) listener).onGetAroundPoiResult((AroundPoiResult) result);
    }

}
