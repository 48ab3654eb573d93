// Stand-in for the map SDK's keyword search: sends the keyword to the keyword search service and
// hands the POIs found to the listener.
package com.lk.mapsdk.search.platform.keywordsearch;

import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetworkEnv;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.keywordsearch.KeywordPoiResult;
import com.lk.mapsdk.search.mapapi.keywordsearch.KeywordPoiSearchOption;
import com.lk.mapsdk.search.mapapi.keywordsearch.OnKeywordPoiResultListener;
import com.lk.mapsdk.search.platform.base.BaseSearch;
import com.lk.mapsdk.search.platform.base.PoiResultParser;

import org.json.JSONObject;

public class KeywordPoiSearchImpl extends BaseSearch {

    public void keywordRequest(KeywordPoiSearchOption option, OnKeywordPoiResultListener listener) {
        params.put("keyword", option.getKeyword());
        params.put("categories", option.getCategories());
        params.put("adcode", option.getAdcode());
        params.put("size", String.valueOf(option.getSize()));
        params.put("coord_type", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("ret_coordtype", toCoordParam(SDKInitializerImpl.getCoordType()));
        params.put("output", "json");
        search(listener, new Parser(), LKNetworkEnv.getKeywordSearchDomain());
    }

    public static class Parser extends PoiResultParser {
        @Override
        public SearchResult parseResponse(JSONObject response) {
            KeywordPoiResult result = new KeywordPoiResult();
            if (parseJsonResult(result, response.toString())) {
                result.setBounds(parseBounds(response.optJSONArray("bound")));
                result.setKeywordPois(parsePois(response.optJSONArray("result")));
            }
            return result;
        }

        @Override
        public void deliverResult(SearchResult result, Object listener) {
            if (!(listener instanceof OnKeywordPoiResultListener)) {
                LKMapSDKLog.dforce("KeywordPoiSearchImpl", "Listener is invalid");
                return;
            }
            ((OnKeywordPoiResultListener) listener).onGetKeywordPoiResult((KeywordPoiResult) result);
        }
    }
}
