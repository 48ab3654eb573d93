/*
 * Base for parsers that turn a route or indoor navigation JSON response into a BaseResult and hand
 * it to a listener. Subclasses implement parsing and notification. checkSearchResultValidity is
 * the gate they can call first. It rejects empty or unparsable text. It maps the synthetic
 * SDK_ROUTE_PLAN error object built by BaseRoutePlan on network failure. It runs an overridable
 * hook. Finally it turns the server's numeric status into a RoutePlanStatusCode. The coordinate
 * helpers convert [lon,lat] arrays into LatLng lists.
 */
package com.lk.mapsdk.route.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.RouteConstants.RoutePlanStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路线搜索和室内导航解析器基类。
 */
public abstract class BaseResultParser {

    /**
     * 获取搜索解析结果
     *
     * @param result
     * @return
     */
    public abstract BaseResult parseSearchResult(JSONObject result);

    /**
     * 将搜索结果通知给监听者 callback
     *
     * @param result
     * @param searchTag 本次搜索标识
     */
    public abstract void notifySearchResult(BaseResult result, Object searchTag);

    /**
     * 解析归属信息和提示信息
     */
    public boolean parserSearchResultResponseStatus(BaseResult result, JSONObject jsonResult) {
        // The default accepts every response; subclasses override it to inspect extra fields and
        // return false to stop validation.
        return true;
    }

    /**
     * 检查result是否为空，进行错误code赋值。
     */
    public boolean checkSearchResultValidity(BaseResult result, String jsonString) {

        // Returns true only when the text parses to a non-empty object with a zero or missing
        // status and passes the hook. Every false path sets a status code on result first.
        if (TextUtils.isEmpty(jsonString)) {
            LKMapSDKLog.e("BaseResultParser", "result is null");
            result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        JSONObject jsonResult = null;
        try {
            jsonResult = new JSONObject(jsonString);
        } catch (JSONException e) {
            LKMapSDKLog.dforce("BaseResultParser", "Convert JSONObject failed", e);
            result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        // An empty object such as {} is treated the same as a missing result.
        if (jsonResult.length() == 0) {
            LKMapSDKLog.e("BaseResultParser", "json result is null");
            result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        // 系统错误信息
        if (jsonResult.has("SDK_ROUTE_PLAN")) {

            // This object comes from RoutePlanRequestCallback.onFailed. It wraps
            // LKNetWorkError.getState(), so its presence means the request never produced a server
            // response.
            JSONObject jsonResultError = jsonResult.optJSONObject("SDK_ROUTE_PLAN");
            String errorState = jsonResultError.optString("ResponseStateError", null);

            // Four known states map to specific codes; any other state falls to the REQUEST_ERROR
            // code. REQUEST_ERROR itself maps to SEARCH_OPTION_ERROR, not to REQUEST_ERROR.
            switch (errorState) {
                case "NETWORK_ERROR":
                    result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NETWORK_ERROR);
                    break;
                case "SERVER_ERROR":
                    result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SERVER_INTERNAL_ERROR);
                    break;
                case "INNER_ERROR":
                    result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SDK_INNER_ERROR);
                    break;
                case "REQUEST_ERROR":
                    result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SEARCH_OPTION_ERROR);
                    break;
                default:
                    result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_REQUEST_ERROR);
            }
            // A network-layer error always fails validation, whatever the state.
            return false;
        }

        // Runs only after the SDK_ROUTE_PLAN block, so the hook never sees responses that carry a
        // network-layer error.
        if (!parserSearchResultResponseStatus(result, jsonResult)) {
            return false;
        }

        // optInt yields 0 when status is absent, so a response without a status field counts as
        // success.
        int responseStatus = jsonResult.optInt("status");

        if (responseStatus == 0) {
            return true;
        }

        // Statuses 103 and 104 trigger a permission re-check. They still fall through to the
        // default branch below and end as SDK_INNER_ERROR.
        if (104 == responseStatus || 103 == responseStatus) {
            PermissionManager.getInstance().permissionCheck();
        }

        LKMapSDKLog.dforce("BaseResultParser", "response status = " + responseStatus);
        // For example, status 122 or 123 both become AK_FAILURE. Any status not listed, such as
        // 500, becomes SDK_INNER_ERROR.
        switch (responseStatus) {
            case 121:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_NOT_EXIST_AK);
                break;
            case 141:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_SERVER_UNUSABLE);
                break;
            case 122:
            case 123:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_FAILURE);
                break;
            case 124:
            case 125:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_TYPE_FAILD);
                break;
            case 126:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_AK_CANT_USE);
                break;
            case 142:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_OVER_PAGE_VIEW);
                break;
            case 143:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_QPS_LIMIT);
                break;
            default:
                result.setRoutePlanStatusCode(RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SDK_INNER_ERROR);
                break;
        }
        return false;
    }

    /**
     * 解析JSONArray中的坐标点数据
     * JSONArray数据：”[[lon,lat],[lon,lat]]"，[]表示JSONArray，lon:经度值，lat:纬度值。
     *
     * @param pointsArray JSONArray数据 "[[lon,lat],[lon,lat]]"
     * @return List<LatLng>   坐标点集合
     */
    public List<LatLng> parseCoordinatesFromJsonArray(JSONArray pointsArray) {

        // Returns null, not an empty list, for null or empty input; callers must handle both.
        if (pointsArray == null || pointsArray.length() == 0) {
            return null;
        }

        List<LatLng> pointList = new ArrayList<>();
        for (int i = 0; i < pointsArray.length(); i++) {
            JSONArray coordinateArrays = pointsArray.optJSONArray(i);

            // Inner entries that are not arrays or are empty are skipped, so the output can be
            // shorter than the input.
            if (coordinateArrays == null || coordinateArrays.length() == 0) {
                continue;
            }
            // An inner array whose length is not 2 still adds an entry, as null. For example,
            // [[1,2,3]] yields a one-element list holding null.
            pointList.add(parseLocationFromJsonArray(coordinateArrays));
        }
        return pointList;
    }

    /***
     * 解析JSONArray数据，得到坐标值LatLng对象。
     *
     * @param coordinateArray JSONArray对象为[lon,lat]数组，lon表示经度值，lat表示纬度值。
     * @return LatLng         经纬度
     */
    public LatLng parseLocationFromJsonArray(JSONArray coordinateArray) {
        // Only exact two-element arrays are accepted.
        int length = 2;
        if (coordinateArray == null || length != coordinateArray.length()) {
            return null;
        }

        // Element 0 is longitude and element 1 latitude. For example, [116.3, 39.9] becomes
        // LatLng(39.9, 116.3). A non-numeric element reads as NaN.
        double lon = coordinateArray.optDouble(0);
        double lat = coordinateArray.optDouble(1);
        return new LatLng(lat, lon);
    }
}
