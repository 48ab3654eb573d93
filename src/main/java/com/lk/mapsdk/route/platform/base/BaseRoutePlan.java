/*
 * Base for route and indoor navigation requests. A subclass fills requestParams, sets parser and
 * searchTag, and passes a RoutePlanRequestCallback to the network layer. On success the callback
 * has the parser build a result from the response. On failure it builds a synthetic SDK_ROUTE_PLAN
 * JSON object for the same parser. Either way it posts a Runnable to handler that calls
 * parser.notifySearchResult with the tag. parser must be set before a response arrives.
 */
package com.lk.mapsdk.route.platform.base;

import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkCallback;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.LKNetWorkError;
import com.lk.mapsdk.base.platform.mapapi.lknetwork.WeakHandler;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线搜索和室内导航请求基类。
 */

public abstract class BaseRoutePlan {

    /**
     * 请求参数
     */
    public LinkedHashMap<String, Object> requestParams = new LinkedHashMap<>();

    /**
     * Notifiers are posted here so the listener is called through the handler rather than directly
     * from the network callback.
     */
    public final WeakHandler handler = new WeakHandler();
    /**
     * 网络数据返回数据对应回调的tag
     */
    public Object searchTag;
    /**
     * 网络返回数据解析对象
     */
    public BaseResultParser parser;

    /**
     * 解析请求的结果。
     */
    public class RoutePlanRequestCallback implements LKNetWorkCallback<JSONObject> {

        /**
         * The parser decides success or failure from the JSON; this path posts the success
         * notifier whatever status the result ends up with.
         */
        @Override
        public void onSuccess(JSONObject result) {
            // 解析服务器下发的结果集。
            BaseResult searchResult = parser.parseSearchResult(result);
            // 通知回调接口。
            handler.post(new RoutePlanSuccessNotifier(this, searchResult));
        }

        @Override
        public void onFailed(LKNetWorkError error) {
            // Builds, for example, {SDK_ROUTE_PLAN:{ResponseStateError:NETWORK_ERROR}}. Keys and
            // value are unquoted, which org.json accepts as strings. This is the shape
            // checkSearchResultValidity maps to a status code.
            String errorState = new StringBuilder().append("{")
                    .append("SDK_ROUTE_PLAN:")
                    .append("{")
                    .append("ResponseStateError:")
                    .append(error.getState())
                    .append("}")
                    .append("}").toString();
            JSONObject jsonResult;
            // If the state text cannot be parsed, the exception is only printed and no notifier is
            // posted, so the listener receives no callback.
            try {
                jsonResult = new JSONObject(errorState);
                BaseResult searchResult = parser.parseSearchResult(jsonResult);
                handler.post(new RoutePlanFailureNotifier(this, searchResult));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * 将请求成功的结果交给解析器通知。
         */
        public class RoutePlanSuccessNotifier implements Runnable {
            public final RoutePlanRequestCallback callback;
            public final BaseResult result;

            public RoutePlanSuccessNotifier(RoutePlanRequestCallback callback, BaseResult searchResult) {
                this.callback = callback;
                this.result = searchResult;
            }

            @Override
            public void run() {
                // searchTag is read from the enclosing plan when the Runnable runs, not when it
                // was posted.
                parser.notifySearchResult(result, searchTag);
            }
        }

        /**
         * 将请求失败的结果交给解析器通知。
         */
        public class RoutePlanFailureNotifier implements Runnable {
            public final RoutePlanRequestCallback callback;
            public final BaseResult result;

            public RoutePlanFailureNotifier(RoutePlanRequestCallback callback, BaseResult searchResult) {
                this.callback = callback;
                this.result = searchResult;
            }

            @Override
            public void run() {
                // Same call as the success path; the failure is carried in the status code set on
                // result, not in a different callback.
                parser.notifySearchResult(result, searchTag);
            }
        }
    }
}
