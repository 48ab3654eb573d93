// Stand-in for the map SDK's along-route result parser: the POIs and bounds of the response go
// into an AlongSearchResult for an OnAlongSearchListener.
package com.lk.mapsdk.search.platform.along;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.along.AlongSearchResult;
import com.lk.mapsdk.search.mapapi.along.OnAlongSearchListener;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.platform.base.PoiResultParser;

import org.json.JSONObject;

public class AlongSearchResultParser extends PoiResultParser {

    @Override
    public SearchResult parseResponse(JSONObject response) {
        AlongSearchResult result = new AlongSearchResult();
        if (parseJsonResult(result, response.toString())) {
            result.setBounds(parseBounds(response.optJSONArray("bound")));
            result.setPoiInfoList(parsePois(response.optJSONArray("result")));
        }
        return result;
    }

    @Override
    public void deliverResult(SearchResult result, Object listener) {
        if (!(listener instanceof OnAlongSearchListener)) {
            LKMapSDKLog.dforce("AlongSearchResultParser", "Listener is invalid");
            return;
        }
        ((OnAlongSearchListener) listener).onGetAlongSearchResult((AlongSearchResult) result);
    }
}
