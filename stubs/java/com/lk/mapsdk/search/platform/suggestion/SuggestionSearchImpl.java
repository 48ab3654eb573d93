// Stand-in for the map SDK's suggestion search: sends the typed text to the suggestion service
// and hands the suggestions to the listener.
package com.lk.mapsdk.search.platform.suggestion;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.suggestion.OnSuggestionResultListener;
import com.lk.mapsdk.search.mapapi.suggestion.SuggestionResult;
import com.lk.mapsdk.search.mapapi.suggestion.SuggestionSearchOption;
import com.lk.mapsdk.search.platform.base.BaseSearch;
import com.lk.mapsdk.search.platform.base.PoiResultParser;

import org.json.JSONObject;

public class SuggestionSearchImpl extends BaseSearch {

    public void suggestionRequest(SuggestionSearchOption option, OnSuggestionResultListener listener) {
        params.put("keyword", option.getKeyword());
        params.put("adcode", option.getAdcode());
        params.put("size", String.valueOf(option.getSize()));
        params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("output", "json");
        search(listener, new Parser(), LKNetworkEnv.getSuggestionSearchDomain());
    }

    public static class Parser extends PoiResultParser {
        @Override
        public SearchResult parseResponse(JSONObject response) {
            SuggestionResult result = new SuggestionResult();
            if (parseJsonResult(result, response.toString())) {
                result.setBounds(parseBounds(response.optJSONArray("bound")));
                result.setSuggestionResult(parsePois(response.optJSONArray("result")));
            }
            return result;
        }

        @Override
        public void deliverResult(SearchResult result, Object listener) {
            if (!(listener instanceof OnSuggestionResultListener)) {
                LKMapSDKLog.dforce("SuggestionSearchImpl", "Listener is invalid");
                return;
            }
            ((OnSuggestionResultListener) listener).onGetSuggestionResult((SuggestionResult) result);
        }
    }
}
