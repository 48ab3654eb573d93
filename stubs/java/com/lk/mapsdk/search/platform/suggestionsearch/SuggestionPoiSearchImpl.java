// Stand-in for the map SDK's suggested-place search: sends the typed text to the suggestion POI
// service and hands the places to the listener.
package com.lk.mapsdk.search.platform.suggestionsearch;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.suggestionsearch.OnSuggestionPoiResultListener;
import com.lk.mapsdk.search.mapapi.suggestionsearch.SuggestionPoiResult;
import com.lk.mapsdk.search.mapapi.suggestionsearch.SuggestionPoiSearchOption;
import com.lk.mapsdk.search.platform.base.BaseSearch;
import com.lk.mapsdk.search.platform.base.PoiResultParser;

import org.json.JSONObject;

public class SuggestionPoiSearchImpl extends BaseSearch {

    public void suggestionRequest(SuggestionPoiSearchOption option, OnSuggestionPoiResultListener listener) {
        params.put("keyword", option.getKeyword());
        params.put("adcode", option.getAdcode());
        params.put("size", String.valueOf(option.getSize()));
        params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("output", "json");
        search(listener, new Parser(), LKNetworkEnv.getSuggestionPoiSearchDomain());
    }

    public static class Parser extends PoiResultParser {
        @Override
        public SearchResult parseResponse(JSONObject response) {
            SuggestionPoiResult result = new SuggestionPoiResult();
            if (parseJsonResult(result, response.toString())) {
                result.setBounds(parseBounds(response.optJSONArray("bound")));
                result.setSuggestionPois(parsePois(response.optJSONArray("result")));
            }
            return result;
        }

        @Override
        public void deliverResult(SearchResult result, Object listener) {
            if (!(listener instanceof OnSuggestionPoiResultListener)) {
                LKMapSDKLog.dforce("SuggestionPoiSearchImpl", "Listener is invalid");
                return;
            }
            ((OnSuggestionPoiResultListener) listener).onGetSuggestionPoiResult((SuggestionPoiResult) result);
        }
    }
}
