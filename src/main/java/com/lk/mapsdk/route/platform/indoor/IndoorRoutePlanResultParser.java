/*
 * Turns an indoor route-planning JSON response into an IndoorRoutePlanResult and hands it to the
 * caller's listener. parseSearchResult walks the "result" array route by route and step by step,
 * and uses parseIndoorPoint for every origin, destination and POI location.
 * parserSearchResultResponseStatus maps the service's numeric "status" onto route-plan status
 * codes. notifySearchResult delivers the finished result only when the listener has the indoor
 * listener type.
 */
package com.lk.mapsdk.route.platform.indoor;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.IndoorPoiInfo;
import com.lk.mapsdk.route.mapapi.base.IndoorPointInfo;
import com.lk.mapsdk.route.mapapi.base.IndoorRouteInfo;
import com.lk.mapsdk.route.mapapi.base.IndoorRouteStepInfo;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.indoor.IndoorRoutePlanResult;
import com.lk.mapsdk.route.mapapi.indoor.OnIndoorRoutePlanResultListener;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndoorRoutePlanResultParser extends BaseResultParser {

    /**
     * Builds one point from an object that holds a nested "coordinate" object; returns null when
     * that object is absent, so callers may store null starts, ends or POI locations.
     */
    public final IndoorPointInfo parseIndoorPoint(JSONObject pointJson) {
        // Latitude, longitude and altitude come from the nested object, while floor name and
        // bearing are read from the outer object.
        JSONObject coordinateJsonObject = pointJson.optJSONObject("coordinate");
        if (coordinateJsonObject != null) {
            // Missing coordinate fields fall back to 0; a missing "bearing" has no fallback, so
            // org.json yields NaN, and a missing "floor_name" yields an empty string.
            return new IndoorPointInfo(
                    new LatLng(coordinateJsonObject.optDouble("latitude", 0),
                            coordinateJsonObject.optDouble("longitude", 0)),
                    coordinateJsonObject.optDouble("altitude", 0),
                    pointJson.optString("floor_name"),
                    pointJson.optDouble("bearing"));
        } else {
            return null;
        }
    }

    @Override
    public void notifySearchResult(BaseResult searchResult, Object listener) {
        // A null listener also fails the instanceof test; either way the result is dropped after
        // logging, and no callback fires.
        if (listener == null || !(listener instanceof OnIndoorRoutePlanResultListener)) {
            LKMapSDKLog.dforce("IndoorRoutePlanResultParser", "OnDrivingRoutePlanListener is invalid");
            return;
        }

        // The cast of searchResult assumes it came from this parser's parseSearchResult; any other
        // BaseResult subtype throws ClassCastException here.
        OnIndoorRoutePlanResultListener indoorRoutePlanListener = (OnIndoorRoutePlanResultListener) listener;
        indoorRoutePlanListener.onGetIndoorRoutePlanResult((IndoorRoutePlanResult) searchResult);
    }

    @Override
    public BaseResult parseSearchResult(JSONObject response) {
        // The result object is created first so that status codes set during validation or parsing
        // travel back to the caller even when no routes are parsed.
        IndoorRoutePlanResult result = new IndoorRoutePlanResult();
        // Parsing runs only when the base-class validity check accepts the raw response text;
        // otherwise the result goes back without any routes.
        if (checkSearchResultValidity(result, response.toString())) {
            JSONArray routeJsonArray = response.optJSONArray("result");
            List<IndoorRouteInfo> routeInfos = null;

            // A missing or empty "result" array skips all parsing and ends in the not-found branch
            // below.
            if (routeJsonArray != null && routeJsonArray.length() != 0) {
                if (routeJsonArray.length() == 0) {
                    LKMapSDKLog.e("IndoorRoutePlanResultParser", "There is no route info");
                } else {
                    // routeInfos starts empty; a route entry is added only when it has origin,
                    // destination and a non-empty "steps" array. A route that fails any of these
                    // checks is skipped silently, so the list can end up shorter than the JSON
                    // array, or even empty.
                    routeInfos = new ArrayList<IndoorRouteInfo>();
                    for (int j = 0; j < routeJsonArray.length(); j++) {
                        IndoorRouteInfo routeInfo = new IndoorRouteInfo();
                        // optJSONObject returns null for entries that are not objects; such
                        // entries are skipped.
                        JSONObject routeJson = routeJsonArray.optJSONObject(j);
                        if (routeJson != null) {
                            JSONObject startJson = routeJson.optJSONObject("origin");
                            if (startJson != null) {
                                JSONObject endJson = routeJson.optJSONObject("destination");
                                if (endJson != null) {
                                    JSONArray stepJsonArray = routeJson.optJSONArray("steps");
                                    if (stepJsonArray != null && stepJsonArray.length() != 0) {
                                        // Start and end go through parseIndoorPoint and can still
                                        // be null if either object lacks "coordinate", even though
                                        // the objects themselves were required.
                                        routeInfo.setStart(parseIndoorPoint(startJson));
                                        routeInfo.setEnd(parseIndoorPoint(endJson));

                                        // A missing "distance" becomes NaN and a missing
                                        // "duration" becomes 0, following org.json's opt defaults.
                                        routeInfo.setDistance(routeJson.optDouble("distance"));
                                        routeInfo.setDuration(routeJson.optInt("duration"));
                                        // Steps missing "origin" or "destination" are dropped, so
                                        // a route can keep zero steps even though its JSON "steps"
                                        // array was non-empty.
                                        List<IndoorRouteStepInfo> stepInfos = new ArrayList<IndoorRouteStepInfo>();
                                        for (int k = 0; k < stepJsonArray.length(); k++) {
                                            JSONObject stepJson = stepJsonArray.optJSONObject(k);
                                            if (stepJson != null) {
                                                JSONObject stepStartJson = stepJson.optJSONObject("origin");
                                                if (stepStartJson != null) {
                                                    JSONObject stepEndJson = stepJson.optJSONObject("destination");
                                                    if (stepEndJson != null) {
                                                        // The step object is created only after both
                                                        // endpoints pass their checks, so every step added
                                                        // below has had both endpoints run through
                                                        // parseIndoorPoint.
                                                        IndoorRouteStepInfo stepInfo = new IndoorRouteStepInfo();
                                                        stepInfo.setStart(parseIndoorPoint(stepStartJson));
                                                        stepInfo.setEnd(parseIndoorPoint(stepEndJson));

                                                        // Distance, duration and floor/building fields use
                                                        // the same defaults as the route level: NaN for a
                                                        // missing distance, 0 for a missing duration, and ""
                                                        // for missing strings.
                                                        stepInfo.setDistance(stepJson.optDouble("distance"));
                                                        stepInfo.setDuration(stepJson.optInt("duration"));
                                                        stepInfo.setFloorName(stepJson.optString("floor_name"));
                                                        stepInfo.setBuildingId(stepJson.optString("building_id"));
                                                        // Polyline points are flat objects with latitude,
                                                        // longitude and altitude at the top level, unlike
                                                        // endpoints, which nest them under "coordinate".
                                                        JSONArray coorditesJsonArray = stepJson.optJSONArray("coordinates");
                                                        List<IndoorPointInfo> points = new ArrayList<IndoorPointInfo>();
                                                        // When "coordinates" is absent, setPoints is never
                                                        // called, so the step keeps whatever its constructor
                                                        // set. An empty array, by contrast, still sets an
                                                        // empty list.
                                                        if (coorditesJsonArray != null) {
                                                            for (int m = 0; m < coorditesJsonArray.length(); m++) {
                                                                JSONObject pointJson = coorditesJsonArray.optJSONObject(m);
                                                                if (pointJson != null) {
                                                                    // Polyline points carry no floor or bearing of their
                                                                    // own, so they get an empty floor name and bearing
                                                                    // 0.
                                                                    IndoorPointInfo point = new IndoorPointInfo(
                                                                            new LatLng(pointJson.optDouble("latitude", 0), pointJson.optDouble("longitude", 0)), pointJson.optDouble("altitude", 0),
                                                                            "", 0);

                                                                    points.add(point);
                                                                }
                                                            }

                                                            stepInfo.setPoints(points);
                                                        }

                                                        JSONArray poiJsonArray = stepJson.optJSONArray("pois");
                                                        // POIs are attached only for a non-empty "pois"
                                                        // array; otherwise setPois is never called.
                                                        if (poiJsonArray != null && poiJsonArray.length() != 0) {
                                                            List<IndoorPoiInfo> poiInfos = new ArrayList<IndoorPoiInfo>();
                                                            for (int n = 0; n < poiJsonArray.length(); n++) {
                                                                JSONObject poiJson = poiJsonArray.optJSONObject(n);
                                                                if (poiJson != null) {
                                                                    IndoorPoiInfo poiInfo = new IndoorPoiInfo();
                                                                    // A POI's location comes from its own "coordinate"
                                                                    // object, and it is null when that object is
                                                                    // missing.
                                                                    poiInfo.setCoordinate(parseIndoorPoint(poiJson));
                                                                    poiInfo.setName(poiJson.optString("name"));
                                                                    poiInfo.setType(poiJson.optInt("type"));
                                                                    poiInfo.setDetail(poiJson.optString("detail"));

                                                                    poiInfos.add(poiInfo);
                                                                }
                                                            }

                                                            stepInfo.setPois(poiInfos);
                                                        }

                                                        stepInfos.add(stepInfo);
                                                    }
                                                }
                                            }
                                        }

                                        // Steps are attached after the loop, so a route whose
                                        // steps were all rejected still carries an empty list
                                        // rather than null.
                                        routeInfo.setSteps(stepInfos);

                                        routeInfos.add(routeInfo);
                                    }
                                }
                            }
                        }
                    }
                }

                // The list may be empty if every route entry was rejected; it is never null at
                // this point because this branch requires a non-empty array.
                result.setRoutesInfo(routeInfos);
            } else {
                // An absent or empty "result" array is reported as RESULT_NOT_FOUND instead of a
                // successful result with no routes.
                LKMapSDKLog.e("IndoorRoutePlanResultParser", "There is no result content");
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }
        } else {
            // Only a log line is written here; any status code on the result was set during the
            // validity check, not by this method.
            LKMapSDKLog.dforce("IndoorRoutePlanResultParser", "Indoor route plan response result has error");
        }

        // Both the rejected and the accepted paths return the same object, so callers must check
        // the status code and the route list to tell them apart.
        return result;
    }

    /**
     * Translates the service's numeric status into a RoutePlanStatusCode and reports whether the
     * response may be parsed. For example, status 2100003 sets INDOOR_PARK_PARAM_ERROR and returns
     * false.
     */
    @Override
    public boolean parserSearchResultResponseStatus(BaseResult result, JSONObject response) {
        // A missing "status" reads as 0 and is therefore treated as success.
        int status = response.optInt("status");
        boolean isParsingSuccess = true;
        switch (status) {
            // Only 0 passes without setting a code.
            case 0:
                break;
            case 2100000:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_FAIL);
                isParsingSuccess = false;
                break;
            case 2100002:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_PLANNING);
                isParsingSuccess = false;
                break;
            case 2100003:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_PARAM_ERROR);
                isParsingSuccess = false;
                break;
            case 2100004:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_START_FAR_FROM_ROAD);
                isParsingSuccess = false;
                break;
            case 2100005:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_DEST_FAR_FROM_ROAD);
                isParsingSuccess = false;
                break;
            case 2100006:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_PASSBY_FAR_FROM_ROAD);
                isParsingSuccess = false;
                break;
            case 2100007:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_IDLE);
                isParsingSuccess = false;
                break;
            case 2100008:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_DISTANCE_TOO_SHORT);
                isParsingSuccess = false;
                break;
            case 2100009:
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.INDOOR_PARK_LA_SUCCESS_HA_FAIL);
                isParsingSuccess = false;
                break;
            // Any status not listed here, for example 42, leaves the status code untouched and
            // still returns true, so parsing goes ahead.
            default:
                break;
        }

        return isParsingSuccess;
    }
}
