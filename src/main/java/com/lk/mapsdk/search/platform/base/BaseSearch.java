/*
 * Sends a search as an HTTP GET and routes the response back through a parser to a listener. A
 * subclass fills params and calls search, which hands the current parameter map to LKJsonRequest
 * and starts a fresh map for the next search. The request's SearchRequestCallback turns either the
 * response or the network error into a result with the parser. It then posts a delivery task to
 * the WeakHandler, where the parser's deliverResult passes the result to the listener.
 */
package com.lk.mapsdk.search.platform.base;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKJsonRequest;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkCallback;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkError;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.WeakHandler;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearch {

    public BaseResultParser parser;
    public Object listener;

    public final WeakHandler handler = new WeakHandler();
    public LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    /**
     * Both listener and parser are required, or the request is never sent. Each request's callback
     * keeps the listener and parser it was sent with, so a later search does not take its result.
     */
    public void search(Object listener, BaseResultParser parser, String url) {
        if (null == listener || parser == null) {
            LKMapSDKLog.dforce("BaseSearch", "Listener or Parser is null, must be applied");
            return;
        }
        this.listener = listener;
        this.parser = parser;
        // The filled map goes to this request and params is reset, so parameters set for the next
        // search do not mix with this one.
        LinkedHashMap<String, Object> requestParams = this.params;
        this.params = new LinkedHashMap<>();
        // listener and parser must be assigned above before the callback is created, because its
        // fields copy them when it is constructed.
        new LKJsonRequest(url, 2, requestParams).doGet(new SearchRequestCallback());
    }

    /**
     * Maps WGS84 to "1", GCJ02 to "2" and BD09 to "3"; any other type, or null, gives null.
     */
    public String toCoordParam(CoordType coordType) {
        if (CoordType.WGS84 == coordType) {
            return "1";
        } else if (CoordType.GCJ02 == coordType) {
            return "2";
        } else if (CoordType.BD09 == coordType) {
            return "3";
        }
        return null;
    }

    public class SearchRequestCallback implements LKNetWorkCallback<JSONObject> {
        // The listener and parser of the search that sent this request
        final Object listener = BaseSearch.this.listener;
        final BaseResultParser parser = BaseSearch.this.parser;

        // The owning search
        BaseSearch getSearch() {
            return BaseSearch.this;
        }

        @Override
        public void onSuccess(JSONObject response) {
            final SearchResult result = parser.parseResponse(response);
            handler.post(new SuccessResultTask(SearchRequestCallback.this, result));
        }

        @Override
        public void onFailed(LKNetWorkError error) {
            final SearchResult result;
            // The state goes into the JSON unquoted, which the org.json parser accepts as a bare
            // word. parseJsonResult then maps it through its SDK_Search branch. If parsing still
            // fails, the exception is only printed and nothing is delivered.
            final String json = "{SDK_Search:{ResponseStateError:" + error.getState() + "}}";
            try {
                result = parser.parseResponse(new JSONObject(json));
                handler.post(new FailureResultTask(SearchRequestCallback.this, result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
