// Stand-in for the map SDK's geocoder: sends the address to the geocoding service and hands the
// first position found to the listener.
package com.lk.mapsdk.search.platform.geocoder;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderOptions;
import com.lk.mapsdk.search.mapapi.geocoder.GeoCoderResult;
import com.lk.mapsdk.search.mapapi.geocoder.OnGeoCoderResultListener;
import com.lk.mapsdk.search.platform.base.BaseResultParser;
import com.lk.mapsdk.search.platform.base.BaseSearch;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeoCoderImpl extends BaseSearch {

    public void geoCoderRequest(GeoCoderOptions option, OnGeoCoderResultListener listener) {
        params.put("address", option.getAddress());
        params.put("adcode", option.getAdcode());
        params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("output", "json");
        search(listener, new Parser(), LKNetworkEnv.getGeoCoderDomain());
    }

    public static class Parser extends BaseResultParser {
        @Override
        public SearchResult parseResponse(JSONObject response) {
            GeoCoderResult result = new GeoCoderResult();
            if (parseJsonResult(result, response.toString())) {
                JSONArray results = response.optJSONArray("result");
                JSONObject first = results == null ? null : results.optJSONObject(0);
                if (first == null) {
                    result.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
                    return result;
                }
                result.setLocation(parseFirstLatLng(first.optJSONArray("coordinates")));
                JSONObject properties = first.optJSONObject("properties");
                if (properties != null) {
                    result.setAccuracy(properties.optString("accuracy"));
                    result.setLevel(properties.optString("level"));
                }
            }
            return result;
        }

        @Override
        public void deliverResult(SearchResult result, Object listener) {
            if (!(listener instanceof OnGeoCoderResultListener)) {
                LKMapSDKLog.dforce("GeoCoderImpl", "Listener is invalid");
                return;
            }
            ((OnGeoCoderResultListener) listener).onGetGeoCoderResult((GeoCoderResult) result);
        }
    }
}
