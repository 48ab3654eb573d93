/*
 * Turns a batch route planning JSON response into a BatchRoutePlanResult and passes that result to
 * an OnBatchRoutePlanListener. parseSearchResult first runs the inherited validity check. It then
 * reads the top-level "result" array and builds one BatchRouteInfo per element from that element's
 * "duration" and "distance" number arrays. notifySearchResult is the second step: it delivers the
 * object parseSearchResult returned, so the two are called in that order with the same result. A
 * response that cannot be re-parsed or has no entries comes back as a result with the not-found
 * status code, not as an exception.
 */
package com.lk.mapsdk.route.platform.batchroute;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.BatchRouteInfo;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.batchroute.BatchRoutePlanResult;
import com.lk.mapsdk.route.mapapi.batchroute.OnBatchRoutePlanListener;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批量路线规划结果解析类
 */
public class BatchRoutePlanResultParser extends BaseResultParser {

    /**
     * 批量路线规划结果解析类的构造方法
     */
    public BatchRoutePlanResultParser() {
        super();
    }

    /**
     * Only an OnBatchRoutePlanListener receives the result; null or any other type is logged and
     * dropped. searchResult is cast without a check, so it must be the BatchRoutePlanResult that
     * parseSearchResult produced.
     */
    @Override
    public void notifySearchResult(BaseResult searchResult, Object listener) {

        if (listener == null || !(listener instanceof OnBatchRoutePlanListener)) {
            LKMapSDKLog.dforce("BatchRoutePlanResultParser", "OnBatchRoutePlanListener is invalid");
            return;
        }
        OnBatchRoutePlanListener OnBatchRoutePlanListener = (com.lk.mapsdk.route.mapapi.batchroute.OnBatchRoutePlanListener)
                listener;
        OnBatchRoutePlanListener.onGetBatchRoutePlanResult((BatchRoutePlanResult) searchResult);
    }

    /**
     * Every exit returns the same non-null result object, filled only as far as parsing got.
     * Example: a valid response {"result":[{"duration":[60,120],"distance":[500,900]}]} yields one
     * BatchRouteInfo with durations [60.0, 120.0] and distances [500.0, 900.0].
     */
    @Override
    public BaseResult parseSearchResult(JSONObject data) {
        BatchRoutePlanResult batchRoutePlanResult = new BatchRoutePlanResult();

        /* 检查搜索响应结果的合法性 */
        if (!checkSearchResultValidity(batchRoutePlanResult, data.toString())) {
            // When the inherited check rejects the serialized response, the result is returned
            // with no route data.
            LKMapSDKLog.dforce("BatchRoutePlanResultParser", "Batch route plan response result has error");
            return batchRoutePlanResult;
        }

        String dataJSONStr = data.toString();
        JSONObject dataJSONObj;
        try {
            // Re-parses the serialized text into a fresh JSONObject; if that throws, the result is
            // marked not found and returned.
            dataJSONObj = new JSONObject(dataJSONStr);
        } catch (JSONException e) {
            LKMapSDKLog.dforce("BatchRoutePlanResultParser", "Convert to JSONObject failed", e);
            batchRoutePlanResult.setRoutePlanStatusCode(
                    RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return batchRoutePlanResult;
        }

        /* 解析公共参数 */
        JSONArray resultJSONArray = dataJSONObj.optJSONArray("result");
        // A missing or empty "result" array ends parsing with the not-found status, so below this
        // point the array has at least one element.
        if (resultJSONArray == null || resultJSONArray.length() == 0) {
            LKMapSDKLog.e("BatchRoutePlanResultParser", "There is no result content");
            batchRoutePlanResult.setRoutePlanStatusCode(
                    RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return batchRoutePlanResult;
        }

        List<BatchRouteInfo> batchRouteInfos = null;

        int resultLen = resultJSONArray.length();
        if (resultLen == 0) {
            LKMapSDKLog.e("BatchRoutePlanResultParser", "There is no way point info");
        } else {
            // The capacity is sized to the entry count, but failed elements are dropped, so the
            // list can be shorter than the array and list positions need not match response
            // positions.
            batchRouteInfos = new ArrayList<>(resultJSONArray.length());

            for (int i = 0; i < resultJSONArray.length(); i++) {
                JSONObject subResultJsonObj = resultJSONArray.optJSONObject(i);
                BatchRouteInfo batchRouteInfo;

                /* 解析子结果 */
                try {
                    // Each element is parsed inside its own try block. A non-object element gives
                    // null from optJSONObject, the next call then throws, and the catch drops only
                    // that element while the loop continues.
                    batchRouteInfo = new BatchRouteInfo();

                    /* 解析行驶时长列表 */
                    JSONArray durationJSONArray = subResultJsonObj.optJSONArray("duration");
                    // A missing or empty "duration" array leaves durations unset on this info;
                    // non-numeric entries become NaN through optDouble.
                    if (durationJSONArray != null && durationJSONArray.length() > 0) {
                        List<Double> durations = new ArrayList<>(durationJSONArray.length());
                        for (int j = 0; j < durationJSONArray.length(); j++) {
                            durations.add(durationJSONArray.optDouble(j));
                        }
                        batchRouteInfo.setDurations(durations);
                    }

                    /* 解析距离列表 */
                    JSONArray distanceJSONArray = subResultJsonObj.optJSONArray("distance");
                    // Read independently of durations, so the two lists can differ in length or be
                    // set one without the other.
                    if (distanceJSONArray != null && distanceJSONArray.length() > 0) {
                        List<Double> distances = new ArrayList<>(distanceJSONArray.length());
                        for (int j = 0; j < distanceJSONArray.length(); j++) {
                            distances.add(distanceJSONArray.optDouble(j));
                        }
                        batchRouteInfo.setDistances(distances);
                    }
                } catch (Exception e) {
                    batchRouteInfo = null;
                }

                if (batchRouteInfo != null) {
                    batchRouteInfos.add(batchRouteInfo);
                }
            }
        }

        // Always a list here, possibly empty if every element was dropped.
        batchRoutePlanResult.setBatchRouteInfos(batchRouteInfos);
        return batchRoutePlanResult;
    }
}
