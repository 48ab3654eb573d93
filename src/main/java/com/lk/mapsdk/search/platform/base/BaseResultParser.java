/*
 * Shared base for search-response parsers: subclasses implement parseResponse and deliverResult
 * and build their results with the helpers here. parseJsonResult is the gate a parse passes first.
 * It maps either a client-side "SDK_Search" error object or a nonzero server "status" onto the
 * result's SearchStatusCode and returns false; for status 0 it returns isResponseOk(). The
 * coordinate helpers read GCJ02 values and convert them when SDKInitializerImpl.getCoordType() is
 * BD09 or WGS84, leaving them unchanged otherwise.
 */
package com.lk.mapsdk.search.platform.base;

import android.text.TextUtils;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.base.platform.mapapi.initializer.SDKInitializerImpl;
import com.lk.mapsdk.base.platform.mapapi.permission.PermissionManager;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.mapapi.base.SearchResult;
import com.lk.mapsdk.search.mapapi.base.SearchStatusCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResultParser {

    /**
     * if you need to customize the response code，you need to rewrite this method
     */
    public boolean isResponseOk() {
        // The default accepts every status-0 response, and parseJsonResult returns this value as
        // its own.
        return true;
    }

    public LatLng parseLatLng(JSONObject latLngJson) {
        // A null or empty object yields null rather than a point.
        if (null == latLngJson || latLngJson.length() == 0) {
            return null;
        }
        double lat = latLngJson.optDouble("lat");
        double lon = latLngJson.optDouble("lon");
        LatLng latLng = new LatLng(lat, lon);
        // Source values are GCJ02, so they are converted only for a BD09 or WGS84 setting; a GCJ02
        // setting returns them as read.
        if (SDKInitializerImpl.getCoordType() == CoordType.BD09) {
            latLng = CoordUtil.fromGCJ02ToBD09LL(latLng);
        } else if (SDKInitializerImpl.getCoordType() == CoordType.WGS84) {
            latLng = CoordUtil.fromGCJ02ToWGS84(latLng);
        }
        return latLng;
    }

    /**
     * Parse and process common json field in searchResult
     */
    public boolean parseJsonResult(SearchResult searchResult, String jsonResult) {
        // Empty input, unparsable JSON and an empty object all end as RESULT_NOT_FOUND with false.
        if (TextUtils.isEmpty(jsonResult)) {
            LKMapSDKLog.e("BaseResultParser", "result is null");
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }
        JSONObject json;
        try {
            json = new JSONObject(jsonResult);
        } catch (JSONException e) {
            LKMapSDKLog.dforce("BaseResultParser", "Convert JSONObject failed", e);
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }
        if (json.length() == 0) {
            LKMapSDKLog.e("BaseResultParser", "json result is null");
            searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_RESULT_NOT_FOUND);
            return false;
        }

        // This is the form BaseSearch builds in onFailed from a network error state. For example,
        // {SDK_Search:{ResponseStateError:NETWORK_ERROR}} sets NETWORK_ERROR, and an unrecognised
        // state falls to REQUEST_ERROR. This branch always returns false.
        if (json.has("SDK_Search")) {
            String errorState = json.optJSONObject("SDK_Search").optString("ResponseStateError", null);
            switch (errorState) {
                case "SERVER_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SERVER_INTERNAL_ERROR);
                    break;
                case "REQUEST_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SEARCH_OPTION_ERROR);
                    break;
                case "NETWORK_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_NETWORK_ERROR);
                    break;
                case "INNER_ERROR":
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SDK_INNER_ERROR);
                    break;
                default:
                    searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_REQUEST_ERROR);
                    break;
            }
            return false;
        }

        // optInt gives 0 when "status" is missing, so such a response passes as OK.
        int status = json.optInt("status");
        if (status == 0) {
            return this.isResponseOk();
        }
        // These four codes first trigger a permission check. They have no case of their own, so
        // they then fall to the default in the switch below. For example, status 104 ends as
        // SDK_INNER_ERROR after the check.
        if (103 == status || 104 == status || 106 == status || 109 == status) {
            PermissionManager.getInstance().permissionCheck();
        }

        LKMapSDKLog.dforce("BaseResultParser", "response status = " + status);
        // Codes 121 to 126 and 141 to 143 map to permission status codes, with 122/123 and 124/125
        // each sharing one. Any other nonzero status becomes SDK_INNER_ERROR.
        switch (status) {
            case 121:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_NOT_EXIST_AK);
                break;
            case 122:
            case 123:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_FAILURE);
                break;
            case 124:
            case 125:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_TYPE_FAILD);
                break;
            case 126:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_CANT_USE);
                break;
            case 141:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_AK_SERVER_UNUSABLE);
                break;
            case 142:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_OVER_PAGE_VIEW);
                break;
            case 143:
                searchResult.setSearchStatusCode(SearchStatusCode.PERMISSION_STATUS_CODE_QPS_LIMIT);
                break;
            default:
                searchResult.setSearchStatusCode(SearchStatusCode.SEARCH_STATUS_CODE_SDK_INNER_ERROR);
                break;
        }
        return false;
    }

    public List<String> parseStringList(JSONArray jsonArray) {
        // Returns null for a null or empty array, but an empty list when every entry is an empty
        // string.
        if (jsonArray == null || jsonArray.length() == 0) {
            return null;
        }
        List<String> contentList = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            if (!TextUtils.isEmpty(jsonArray.optString(index))) {
                contentList.add(jsonArray.optString(index));
            }
        }
        return contentList;
    }

    public LatLngBounds parseBounds(JSONArray bounds) {
        LatLngBounds latLngBounds = null;
        // Only a four-element array is read, in the order [lon, lat, lon, lat]. Indexes 3 and 2
        // form the first corner and 1 and 0 the second. For example, [116.5, 40.0, 116.3, 39.8]
        // gives (39.8, 116.3) and (40.0, 116.5). These values are not passed through the
        // coordinate conversion, and any other length gives null.
        if (null != bounds && bounds.length() != 0
                && 4 == bounds.length()) {
            LatLng minLatLng = new LatLng(bounds.optDouble(3),
                    bounds.optDouble(2));
            LatLng maxLatLng = new LatLng(bounds.optDouble(1),
                    bounds.optDouble(0));
            latLngBounds = new LatLngBounds(minLatLng, maxLatLng);
        }
        return latLngBounds;
    }

    /**
     * parse response into a search result
     */
    public abstract SearchResult parseResponse(JSONObject response);

    /**
     * Delivery of results
     */
    public abstract void deliverResult(SearchResult result, Object listener);


    public LatLng parseFirstLatLng(JSONArray first) {
        // Takes the single point that parseLatLngList builds from the array.
        return parseLatLngList(first).get(0);
    }

    public List<LatLng> parseLatLngList(JSONArray first) {
        // Only the first [lon, lat] pair is read, and fewer than two elements gives null. For
        // [121.47, 31.23, 5] the point is lat 31.23, lon 121.47 before conversion, and the 5 is
        // ignored.
        if (first == null || first.length() < 2) {
            return null;
        } else {
            List<LatLng> latLngs = new ArrayList<>();
            double lat = first.optDouble(1);
            double lon = first.optDouble(0);
            LatLng latLng = new LatLng(lat, lon);
            if (SDKInitializerImpl.getCoordType() == CoordType.BD09) {
                latLng = CoordUtil.fromGCJ02ToBD09LL(latLng);
            } else if (SDKInitializerImpl.getCoordType() == CoordType.WGS84) {
                latLng = CoordUtil.fromGCJ02ToWGS84(latLng);
            }
            latLngs.add(latLng);
            return latLngs;
        }
    }

}
