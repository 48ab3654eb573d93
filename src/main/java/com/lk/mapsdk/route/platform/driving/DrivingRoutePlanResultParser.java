/*
 * Converts a driving route planning JSON response into a DrivingRoutePlanResult and delivers it to
 * an OnDrivingRoutePlanListener. parseSearchResult runs the inherited validity check, then reads
 * the "result" object. Its "waypoints" array becomes WayPoint objects, and its "routes" array is
 * walked as a nested tree of routes, legs, steps, intersections and lanes, each level filling its
 * own model object before being added to its parent's list. Coordinates and locations go through
 * the inherited parseCoordinatesFromJsonArray and parseLocationFromJsonArray helpers. At every
 * level a missing or empty array leaves a null list and is logged, while null or empty elements
 * are skipped.
 */
package com.lk.mapsdk.route.platform.driving;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.LegViaWayPoints;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.RouteInterSection;
import com.lk.mapsdk.route.mapapi.base.RouteLane;
import com.lk.mapsdk.route.mapapi.base.RouteLeg;
import com.lk.mapsdk.route.mapapi.base.RouteStep;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.mapapi.driving.DrivingRoutePlanResult;
import com.lk.mapsdk.route.mapapi.driving.OnDrivingRoutePlanListener;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 驾车路线规划结果解析类
 */
public class DrivingRoutePlanResultParser extends BaseResultParser {

    /**
     * 驾车路线规划结果解析类的构造方法
     */
    public DrivingRoutePlanResultParser() {
        super();
    }

    /**
     * Only an OnDrivingRoutePlanListener gets the result; null or another listener type is logged
     * and ignored. searchResult is cast unchecked, so it must be the DrivingRoutePlanResult
     * returned by parseSearchResult.
     */
    @Override
    public void notifySearchResult(BaseResult searchResult, Object listener) {

        if (listener == null || !(listener instanceof OnDrivingRoutePlanListener)) {
            LKMapSDKLog.dforce("DrivingRoutePlanResultParser", "OnDrivingRoutePlanListener is invalid");
            return;
        }
        com.lk.mapsdk.route.mapapi.driving.OnDrivingRoutePlanListener onDrivingRoutePlanListener =
                (com.lk.mapsdk.route.mapapi.driving.OnDrivingRoutePlanListener) listener;
        onDrivingRoutePlanListener.onGetDrivingRoutePlanResult((DrivingRoutePlanResult) searchResult);
    }

    /**
     * Returns a non-null result on every path. Missing optional parts leave null fields instead of
     * failing the whole parse, and total ends up equal to the number of parsed routes.
     */
    @Override
    public BaseResult parseSearchResult(JSONObject data) {
        DrivingRoutePlanResult drivingRoutePlanResult = new DrivingRoutePlanResult();

        /* 检查搜索响应结果的合法性 */
        if (!checkSearchResultValidity(drivingRoutePlanResult, data.toString())) {
            // If the inherited check rejects the serialized response, the result is returned with
            // no way points, routes or total set.
            LKMapSDKLog.dforce("DrivingRoutePlanResultParser", "Driving route plan response result has error");
            return drivingRoutePlanResult;
        }

        /* 解析公共参数 */
        JSONObject resultJsonObj = data.optJSONObject("result");
        // Here "result" must be a JSON object, not an array; if it is absent or has no keys,
        // parsing stops with the not-found status.
        if (resultJsonObj == null || resultJsonObj.length() == 0) {
            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no result content");
            drivingRoutePlanResult.setRoutePlanStatusCode(
                    RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
            return drivingRoutePlanResult;
        }

        /* 解析引导点信息 */
        List<WayPoint> wayPoints = null;
        JSONArray wayPointsJsonArray = resultJsonObj.optJSONArray("waypoints");
        // Absent or empty "waypoints" leaves wayPoints null, and parsing still goes on to the
        // routes.
        if (wayPointsJsonArray == null || wayPointsJsonArray.length() == 0) {
            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no way point info");
        } else {
            wayPoints = new ArrayList<>();
            for (int i = 0; i < wayPointsJsonArray.length(); i++) {
                JSONObject wayPointsJsonObj = wayPointsJsonArray.optJSONObject(i);
                // Skipped elements shift positions: for waypoints [{...}, {}, {...}] the list
                // holds two entries, and the third response element ends up at index 1.
                if (wayPointsJsonObj == null || wayPointsJsonObj.length() == 0)
                    continue;

                /* 解析引导点的距离、位置以及路线名称信息 */
                WayPoint wayPoint = new WayPoint();
                // A missing distance reads as 0 and a missing name as null.
                wayPoint.setDistance(wayPointsJsonObj.optDouble("distance", 0));
                // optJSONArray gives null when "location" is absent or not an array; that null is
                // passed straight to the helper.
                wayPoint.setLocation(parseLocationFromJsonArray(wayPointsJsonObj.optJSONArray("location")));
                wayPoint.setRouteName(wayPointsJsonObj.optString("name", null));
                wayPoints.add(wayPoint);
            }
        }

        // Set before routes are parsed, so way points are stored even if no route follows.
        drivingRoutePlanResult.setWayPoints(wayPoints);

        /* 解析路线信息 */
        List<RouteInfo> routeInfos = null;
        JSONArray routesJsonArray = resultJsonObj.optJSONArray("routes");
        // Without routes, routeInfos stays null and total is set to 0 below.
        if (routesJsonArray == null || routesJsonArray.length() == 0) {
            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no route info");
        } else {
            routeInfos = new ArrayList<>();

            for (int i = 0; i < routesJsonArray.length(); i++) {
                JSONObject routeJsonObj = routesJsonArray.optJSONObject(i);
                if (routeJsonObj == null || routeJsonObj.length() == 0)
                    continue;
                RouteInfo routeInfo = new RouteInfo();

                /* 解析权重等信息 */
                routeInfo.setWeightName(routeJsonObj.optString("weight_name", ""));
                routeInfo.setWeight(routeJsonObj.optDouble("weight"));
                routeInfo.setDistance(routeJsonObj.optDouble("distance", 0));
                routeInfo.setDuration(routeJsonObj.optDouble("duration", 0));

                /* 解析路书 */
                JSONObject geometryJsonObj = routeJsonObj.optJSONObject("geometry");
                // An absent or empty geometry object leaves the route geometry null; otherwise its
                // "coordinates" array is converted by the inherited helper.
                if (geometryJsonObj == null || geometryJsonObj.length() == 0) {
                    routeInfo.setGeometry(null);
                } else {
                    routeInfo.setGeometry(parseCoordinatesFromJsonArray(
                            geometryJsonObj.optJSONArray("coordinates")));
                }

                List<RouteLeg> routeLegs = null;
                JSONArray routeLegsJsonArray = routeJsonObj.optJSONArray("legs");
                // Absent or empty "legs" leaves this route with a null leg list, but the route
                // itself is still added.
                if (routeLegsJsonArray == null || routeLegsJsonArray.length() == 0) {
                    LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no route leg info");
                } else {
                    routeLegs = new ArrayList<>();
                    for (int j = 0; j < routeLegsJsonArray.length(); j++) {

                        JSONObject routeLegJsonObj = routeLegsJsonArray.optJSONObject(j);
                        if (routeLegJsonObj == null || routeLegJsonObj.length() == 0)
                            continue;

                        /* 解析距离、时间概要 */
                        RouteLeg routeLeg = new RouteLeg();
                        // Leg distance and duration default to 0; summary defaults to null.
                        routeLeg.setDistance(routeLegJsonObj.optDouble("distance", 0));
                        routeLeg.setDuration(routeLegJsonObj.optDouble("duration", 0));
                        routeLeg.setSummary(routeLegJsonObj.optString("summary", null));

                        List<RouteStep> routeSteps = null;
                        JSONArray routeStepsJsonArray = routeLegJsonObj.optJSONArray("steps");
                        // A leg without steps keeps a null step list and still goes on to its via
                        // way points.
                        if (routeStepsJsonArray == null || routeStepsJsonArray.length() == 0) {
                            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no step info");
                        } else {
                            routeSteps = new ArrayList<>();
                            for (int k = 0; k < routeStepsJsonArray.length(); k++) {

                                JSONObject routeStepJsonObj = routeStepsJsonArray.optJSONObject(k);
                                if (routeStepJsonObj == null || routeStepJsonObj.length() == 0)
                                    continue;

                                /* 解析行驶道路支持情况、距离以及时长 */
                                RouteStep routeStep = new RouteStep();
                                // driving_side and name default to null, duration and distance to
                                // 0.
                                routeStep.setDrivingSide(routeStepJsonObj.optString("driving_side", null));
                                routeStep.setStepDuration(routeStepJsonObj.optDouble("duration", 0));
                                routeStep.setStepDistance(routeStepJsonObj.optDouble("distance", 0));
                                routeStep.setStepRouteName(routeStepJsonObj.optString("name", null));

                                /* 解析路线geometry信息 */
                                JSONObject geometryJsonObj1 = routeStepJsonObj.optJSONObject("geometry");
                                // Step geometry follows the same rule as route geometry: empty or
                                // absent gives null, otherwise the coordinates array is converted.
                                if (geometryJsonObj1 == null || geometryJsonObj1.length() == 0) {
                                    LKMapSDKLog.e("DrivingRoutePlanResultParser",
                                            "There is no step route geometry info");
                                    routeStep.setGeometryLatLngs(null);
                                } else {
                                    routeStep.setGeometryLatLngs(parseCoordinatesFromJsonArray(
                                            geometryJsonObj1.optJSONArray("coordinates")));
                                }

                                /* 解析step的maneuver信息，包括(前后步，转向修饰语，转向动画类型以及位置) */
                                JSONObject maneuverJson = routeStepJsonObj.optJSONObject("maneuver");
                                // Maneuver fields are set only when a non-empty "maneuver" object
                                // exists; otherwise they keep whatever a new RouteStep holds.
                                // Present bearings default to 0 and type and modifier to null.
                                if (maneuverJson != null && maneuverJson.length() != 0) {
                                    routeStep.setBearingAfter(maneuverJson.optInt("bearing_after", 0));
                                    routeStep.setBearingBefore(maneuverJson.optInt("bearing_before", 0));
                                    routeStep.setManeuverType(maneuverJson.optString("type", null));
                                    routeStep.setModifierType(maneuverJson.optString("modifier", null));
                                    routeStep.setLocation(parseLocationFromJsonArray(
                                            maneuverJson.optJSONArray("location")));
                                }

                                List<RouteInterSection> routeInterSections = null;
                                JSONArray routeInterSectionsJsonArray = routeStepJsonObj.optJSONArray("intersections");
                                // Absent or empty "intersections" leaves the step's intersection
                                // list null.
                                if (routeInterSectionsJsonArray == null ||
                                        routeInterSectionsJsonArray.length() == 0) {
                                    LKMapSDKLog.e("DrivingRoutePlanResultParser",
                                            "There is no route intersection info");
                                } else {
                                    routeInterSections = new ArrayList<>();
                                    for (int l = 0; l < routeInterSectionsJsonArray.length(); l++) {

                                        JSONObject routeInterSectionJsonObj
                                                = routeInterSectionsJsonArray.optJSONObject(l);
                                        if (routeInterSectionJsonObj == null ||
                                                routeInterSectionJsonObj.length() == 0)
                                            continue;

                                        /* 解析转向点前,转向点后以及位置 */
                                        RouteInterSection routeInterSection = new RouteInterSection();
                                        // "in" and "out" default to 0, so a missing index cannot
                                        // be told apart from a real index 0.
                                        routeInterSection.setTurningBeforeIndex(
                                                routeInterSectionJsonObj.optInt("in", 0));
                                        routeInterSection.setTurningAfterIndex(
                                                routeInterSectionJsonObj.optInt("out", 0));
                                        routeInterSection.setLocation(parseLocationFromJsonArray(
                                                routeInterSectionJsonObj.optJSONArray("location")));

                                        /* 解析方位角列表 */
                                        int[] roadsBearings = null;
                                        // bearings and entry are read into separately sized
                                        // arrays; nothing here checks that their lengths match.
                                        JSONArray bearingJsonArray = routeInterSectionJsonObj.optJSONArray("bearings");
                                        if (bearingJsonArray == null || bearingJsonArray.length() == 0) {
                                            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no bearings info");
                                        } else {
                                            // optInt turns a non-numeric bearing into 0 rather
                                            // than skipping it, so array positions follow the
                                            // response.
                                            roadsBearings = new int[bearingJsonArray.length()];
                                            for (int m = 0; m < bearingJsonArray.length(); m++) {
                                                roadsBearings[m] = bearingJsonArray.optInt(m);
                                            }
                                        }
                                        routeInterSection.setBearings(roadsBearings);

                                        /* 解析可行进方向属性 */
                                        boolean[] entries = null;
                                        JSONArray entryJsonArray = routeInterSectionJsonObj.optJSONArray("entry");
                                        if (entryJsonArray == null || entryJsonArray.length() == 0) {
                                            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no entry info");
                                        } else {
                                            // optBoolean turns an unreadable entry into false,
                                            // keeping positions aligned with the response array.
                                            entries = new boolean[entryJsonArray.length()];
                                            for (int m = 0; m < entryJsonArray.length(); m++) {
                                                entries[m] = entryJsonArray.optBoolean(m);
                                            }
                                        }
                                        routeInterSection.setEntries(entries);

                                        /* 解析车道引导 */
                                        List<RouteLane> routeIntersectionLane = null;
                                        JSONArray lanesJsonArray = routeInterSectionJsonObj.optJSONArray("lanes");
                                        // Absent or empty "lanes" gives the intersection a null
                                        // lane list, not an empty one.
                                        if (lanesJsonArray == null || lanesJsonArray.length() == 0) {
                                            LKMapSDKLog.e("DrivingRoutePlanResultParser",
                                                    "There is no route lane info");
                                        } else {
                                            routeIntersectionLane = new ArrayList<>();
                                            for (int m = 0; m < lanesJsonArray.length(); m++) {

                                                JSONObject laneJsonObj = lanesJsonArray.optJSONObject(m);
                                                if (laneJsonObj == null || laneJsonObj.length() == 0)
                                                    continue;

                                                /* 解析车道是否可以通过 */
                                                RouteLane routeLane = new RouteLane();
                                                // A missing "valid" flag reads as false.
                                                routeLane.setValid(laneJsonObj.optBoolean("valid"));

                                                /* 解析车道引导 */
                                                String[] indications = null;
                                                JSONArray indicationsJsonArray = laneJsonObj.optJSONArray(
                                                        "indications");
                                                // Absent or empty "indications" leaves this lane's
                                                // indications null; the lane is still added.
                                                if (indicationsJsonArray == null ||
                                                        indicationsJsonArray.length() == 0) {
                                                    LKMapSDKLog.e("DrivingRoutePlanResultParser",
                                                            "There is no indications info");
                                                } else {
                                                    indications = new String[indicationsJsonArray.length()];
                                                    for (int n = 0; n < indicationsJsonArray.length(); n++) {
                                                        // optString turns a null or missing element into an
                                                        // empty string, so the array never holds null.
                                                        indications[n] = indicationsJsonArray.optString(n);
                                                    }
                                                }
                                                routeLane.setIndications(indications);

                                                routeIntersectionLane.add(routeLane);
                                            }
                                        }

                                        routeInterSection.setRouteLanes(routeIntersectionLane);

                                        /* 解析class列表 */
                                        String[] classArray = null;
                                        JSONArray classJsonArray = routeInterSectionJsonObj.optJSONArray("classes");
                                        // "classes" follows the same pattern: null when absent or
                                        // empty, otherwise one string per element.
                                        if (classJsonArray == null || classJsonArray.length() == 0) {
                                            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no class info");
                                        } else {
                                            classArray = new String[classJsonArray.length()];
                                            for (int m = 0; m < classJsonArray.length(); m++) {
                                                classArray[m] = classJsonArray.optString(m);
                                            }
                                        }

                                        routeInterSection.setRouteClasses(classArray);
                                        // Only reached when routeInterSections was created,
                                        // because the loop runs only on a non-empty array.
                                        routeInterSections.add(routeInterSection);
                                    }
                                }

                                routeStep.setInterSections(routeInterSections);
                                // The step is added even when its geometry, maneuver or
                                // intersections were missing.
                                routeSteps.add(routeStep);
                            }
                        }

                        routeLeg.setRouteSteps(routeSteps);

                        List<LegViaWayPoints> legViaWayPoints = null;
                        // Via way points are parsed after the steps; absent or empty ones leave
                        // this leg's list null.
                        JSONArray viaWayPointsJsonArray = routeLegJsonObj.optJSONArray("via_waypoints");
                        if (viaWayPointsJsonArray == null || viaWayPointsJsonArray.length() == 0) {
                            LKMapSDKLog.e("DrivingRoutePlanResultParser", "There is no viaWayPoint info");
                        } else {
                            legViaWayPoints = new ArrayList<>();

                            for (int k = 0; k < viaWayPointsJsonArray.length(); k++) {

                                JSONObject viaWayPointJsonObj = viaWayPointsJsonArray.optJSONObject(k);
                                if (viaWayPointJsonObj == null || viaWayPointJsonObj.length() == 0)
                                    continue;

                                /* 解析via_waypoint的waypoint_index,距离起始点的距离,以及路线geometry索引 */
                                LegViaWayPoints legViaWayPoint = new LegViaWayPoints();
                                // waypoint_index, distance_from_start and geometry_index all
                                // default to 0 when missing.
                                legViaWayPoint.setWaypointIndex(viaWayPointJsonObj.optInt("waypoint_index", 0));
                                legViaWayPoint.setDistanceFromStart(viaWayPointJsonObj.optDouble(
                                        "distance_from_start", 0));
                                legViaWayPoint.setGeometryIndex(viaWayPointJsonObj.optInt("geometry_index", 0));
                                legViaWayPoints.add(legViaWayPoint);
                            }
                        }

                        routeLeg.setViaWaypoints(legViaWayPoints);
                        routeLegs.add(routeLeg);
                    }
                }

                // The route is added with whatever legs parsed, possibly null.
                routeInfo.setLegs(routeLegs);
                routeInfos.add(routeInfo);
            }
        }

        drivingRoutePlanResult.setRouteInfos(routeInfos);
        // total counts parsed routes, not response elements. Example: routes [{...}, {}, {...}]
        // gives two RouteInfo objects and total 2; if every element is empty, routeInfos is an
        // empty list and total is 0.
        if (routeInfos != null && routeInfos.size() > 0) {
            drivingRoutePlanResult.setTotal(routeInfos.size());
        } else {
            drivingRoutePlanResult.setTotal(0);
        }

        return drivingRoutePlanResult;
    }
}
