/*
 * Turns a truck route-planning JSON response into a TruckRoutePlanResult, and delivers it to an
 * OnTruckRoutePlanListener. parseSearchResult reads the "result" object in two passes: first the
 * top-level "waypoints", then the "routes" tree of route, leg, step, intersection and lane,
 * copying each level into the matching model object. Coordinates and locations go through helpers
 * inherited from BaseResultParser. Missing or empty sub-arrays are logged and stored as null
 * rather than empty lists, and objects that are null or empty are skipped. The result also gets a
 * total equal to the number of routes kept.
 */
package com.lk.mapsdk.route.platform.truck;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.route.mapapi.base.LegViaWayPoints;
import com.lk.mapsdk.route.mapapi.base.RouteConstants;
import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.RouteInterSection;
import com.lk.mapsdk.route.mapapi.base.RouteLane;
import com.lk.mapsdk.route.mapapi.base.RouteLeg;
import com.lk.mapsdk.route.mapapi.base.RouteStep;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.mapapi.truck.OnTruckRoutePlanListener;
import com.lk.mapsdk.route.mapapi.truck.TruckRoutePlanResult;
import com.lk.mapsdk.route.platform.base.BaseResult;
import com.lk.mapsdk.route.platform.base.BaseResultParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TruckRoutePlanResultParser extends BaseResultParser {


    @Override
    public void notifySearchResult(BaseResult searchResult, Object listener) {
        // A null listener or one of the wrong type only produces a log line; no callback is made.
        if (listener == null || !(listener instanceof OnTruckRoutePlanListener)) {
            LKMapSDKLog.dforce("TruckRoutePlanResultParser", "OnTruckRoutePlanListener is null, please check");
            return;
        }

        // The cast of searchResult assumes it is the TruckRoutePlanResult built by
        // parseSearchResult; any other subtype throws ClassCastException.
        OnTruckRoutePlanListener truckRoutePlanListener = (OnTruckRoutePlanListener) listener;
        truckRoutePlanListener.onGetTruckRoutePlanResult((TruckRoutePlanResult) searchResult);

    }

    @Override
    public BaseResult parseSearchResult(JSONObject response) {
        // The result is created first so that status codes set by the validity check or below are
        // returned to the caller even without routes.
        TruckRoutePlanResult result = new TruckRoutePlanResult();
        // When the base-class check rejects the response text, the untouched result is returned:
        // no waypoints, no routes and no total are set.
        if (checkSearchResultValidity(result, response.toString())) {
            JSONObject resultObject = response.optJSONObject("result");
            // An absent or empty "result" object counts as not found and ends parsing early,
            // before waypoints or routes are read.
            if (resultObject == null || resultObject.length() == 0) {
                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no result content");
                result.setRoutePlanStatusCode(RouteConstants.RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_RESULT_NOT_FOUND);
                return result;
            }

            // parser waypoints
            JSONArray wayPointsJsonArray = resultObject.optJSONArray("waypoints");
            // Stays null when "waypoints" is missing or empty, so setWayPoints below stores null
            // rather than an empty list.
            List<WayPoint> wayPoints = null;
            if (wayPointsJsonArray != null && wayPointsJsonArray.length() != 0) {
                wayPoints = new ArrayList<WayPoint>();
                for (int j = 0; j < wayPointsJsonArray.length(); j++) {
                    JSONObject wpJsonObj = wayPointsJsonArray.optJSONObject(j);
                    // Non-object or empty waypoint entries are skipped, so list positions need not
                    // match JSON indices.
                    if (wpJsonObj == null || wpJsonObj.length() == 0) {continue;}

                    WayPoint wp = new WayPoint();
                    // Explicit fallbacks turn a missing distance into 0 and a missing name into
                    // null, instead of org.json's NaN or empty-string defaults.
                    wp.setDistance(wpJsonObj.optDouble("distance", 0));

                    JSONArray locationJSONArray = wpJsonObj.optJSONArray("location");
                    // The location array is passed as read and may be null when "location" is
                    // absent; how that case is handled is up to the inherited helper.
                    wp.setLocation(parseLocationFromJsonArray(locationJSONArray));
                    wp.setRouteName(wpJsonObj.optString("name", null));

                    wayPoints.add(wp);
                }
            } else {
                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no way point info");
            }

            result.setWayPoints(wayPoints);

            // parser routes info
            JSONArray routesInfoJsonArray = resultObject.optJSONArray("routes");
            // Stays null when "routes" is missing or empty; otherwise it collects only the
            // non-empty route objects.
            List<RouteInfo> routes = null;
            if (routesInfoJsonArray != null && routesInfoJsonArray.length() != 0) {
                routes = new ArrayList<RouteInfo>();
                for (int routeIndex = 0; routeIndex < routesInfoJsonArray.length(); routeIndex++) {
                    JSONObject routeJsonObject = routesInfoJsonArray.optJSONObject(routeIndex);
                    if (routeJsonObject == null || routeJsonObject.length() == 0) {continue;}

                    RouteInfo routeInfo = new RouteInfo();
                    // weight_name falls back to an empty string, while weight has no fallback and
                    // becomes NaN when missing; distance and duration fall back to 0.
                    routeInfo.setWeightName(routeJsonObject.optString("weight_name", ""));
                    routeInfo.setWeight(routeJsonObject.optDouble("weight"));
                    routeInfo.setDistance(routeJsonObject.optDouble("distance", 0));
                    routeInfo.setDuration(routeJsonObject.optDouble("duration", 0));

                    // A missing or empty "geometry" object is stored as null geometry. When it
                    // exists, its "coordinates" array is handed to the inherited helper even if
                    // that array itself is absent.
                    JSONObject geometryObject = routeJsonObject.optJSONObject("geometry");
                    if (geometryObject == null || geometryObject.length() == 0) {
                        routeInfo.setGeometry(null);
                    } else {
                        JSONArray geometryCoordinates = geometryObject.optJSONArray("coordinates");
                        List<LatLng> routeGeometrys = parseCoordinatesFromJsonArray(geometryCoordinates);
                        routeInfo.setGeometry(routeGeometrys);
                    }

                    // parser leg info
                    JSONArray legInfoJsonArray = routeJsonObject.optJSONArray("legs");
                    // Legs follow the same pattern as routes: null when the array is missing or
                    // empty, and empty leg objects are skipped.
                    List<RouteLeg> legInfos = null;
                    if (legInfoJsonArray != null && legInfoJsonArray.length() != 0) {
                        legInfos = new ArrayList<RouteLeg>();
                        for (int legIndex = 0; legIndex < legInfoJsonArray.length(); legIndex++) {
                            JSONObject legJsonObject = legInfoJsonArray.optJSONObject(legIndex);
                            if (legJsonObject == null || legJsonObject.length() == 0) {continue;}

                            RouteLeg routeLeg = new RouteLeg();
                            routeLeg.setDistance(legJsonObject.optDouble("distance", 0));
                            routeLeg.setDuration(legJsonObject.optDouble("duration", 0));
                            // Summary falls back to null, unlike route weight_name, which falls
                            // back to an empty string.
                            routeLeg.setSummary(legJsonObject.optString("summary", null));

                            // parser step
                            JSONArray stepsInfoJsonArray = legJsonObject.optJSONArray("steps");
                            // Stays null, and a log line is written, when a leg has no "steps". A
                            // leg whose step entries are all empty ends up with an empty list
                            // instead.
                            List<RouteStep> routeSteps = null;
                            if (stepsInfoJsonArray != null && stepsInfoJsonArray.length() != 0) {
                                routeSteps = new ArrayList<RouteStep>();
                                for (int stepIndex = 0; stepIndex < stepsInfoJsonArray.length(); stepIndex++) {
                                    JSONObject stepJSONObject = stepsInfoJsonArray.optJSONObject(stepIndex);
                                    if (stepJSONObject == null || stepJSONObject.length() == 0) { continue;  }

                                    RouteStep step = new RouteStep();
                                    // String fields such as driving_side and name fall back to
                                    // null; duration and distance fall back to 0.
                                    step.setDrivingSide(stepJSONObject.optString("driving_side", null));
                                    step.setStepDuration(stepJSONObject.optDouble("duration", 0));
                                    step.setStepDistance(stepJSONObject.optDouble("distance", 0));
                                    step.setStepRouteName(stepJSONObject.optString("name", null));

                                    // Step geometry is read the same way as route geometry, except
                                    // that a missing or empty object is logged before null is
                                    // stored.
                                    JSONObject stepGeometryJSONObject = stepJSONObject.optJSONObject("geometry");
                                    if (stepGeometryJSONObject == null || stepGeometryJSONObject.length() == 0) {
                                        LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no step route geometry info");
                                        step.setGeometryLatLngs(null);
                                    } else {
                                        JSONArray stepCoordinates = stepGeometryJSONObject.optJSONArray("coordinates");
                                        List<LatLng> stepLatLngs = parseCoordinatesFromJsonArray(stepCoordinates);
                                        step.setGeometryLatLngs(stepLatLngs);
                                    }

                                    // Maneuver data is optional: without a non-empty "maneuver"
                                    // object, bearings, type, modifier and location are never set
                                    // on the step.
                                    JSONObject maneuverJSONObject = stepJSONObject.optJSONObject("maneuver");
                                    if (maneuverJSONObject != null && maneuverJSONObject.length() != 0) {
                                        step.setBearingAfter(maneuverJSONObject.optInt("bearing_after", 0));
                                        step.setBearingBefore(maneuverJSONObject.optInt("bearing_before", 0));
                                        step.setManeuverType(maneuverJSONObject.optString("type", null));
                                        step.setModifierType(maneuverJSONObject.optString("modifier", null));


                                        // The maneuver location is a coordinate array, turned into
                                        // a location by the same inherited helper used for
                                        // waypoints.
                                        JSONArray stepLocationCoordinate = maneuverJSONObject.optJSONArray("location");
                                        step.setLocation(parseLocationFromJsonArray(stepLocationCoordinate));
                                    }

                                    JSONArray interSectionJSONArray = stepJSONObject.optJSONArray("intersections");
                                    // Stays null when "intersections" is missing or empty; each
                                    // non-empty intersection object becomes one RouteInterSection.
                                    List<RouteInterSection> interSectionList = null;
                                    if (interSectionJSONArray == null || interSectionJSONArray.length() == 0) {
                                        LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no route intersection info");
                                    } else {
                                        interSectionList = new ArrayList<RouteInterSection>();
                                        for (int intersectionIndex = 0; intersectionIndex < interSectionJSONArray.length(); intersectionIndex++) {
                                            JSONObject interSectionJSONObject = interSectionJSONArray.optJSONObject(intersectionIndex);
                                            if (interSectionJSONObject == null || interSectionJSONObject.length() == 0) { continue;  }

                                            RouteInterSection interSection = new RouteInterSection();
                                            // "in" and "out" are read as integer indices and
                                            // default to 0 when missing.
                                            interSection.setTurningBeforeIndex(interSectionJSONObject.optInt("in", 0));
                                            interSection.setTurningAfterIndex(interSectionJSONObject.optInt("out", 0));
                                            JSONArray turningArray = interSectionJSONObject.optJSONArray("location");
                                            interSection.setLocation(parseLocationFromJsonArray(turningArray));

                                            // Bearings are copied one for one into an int array of
                                            // the same length; a non-numeric entry reads as 0
                                            // through optInt. For example, [0, 90, 180] becomes
                                            // the same three ints.
                                            JSONArray bearingsJSONArray = interSectionJSONObject.optJSONArray("bearings");
                                            int[] bearings = null;
                                            if (bearingsJSONArray == null || bearingsJSONArray.length() == 0) {
                                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no bearings info");
                                            } else {
                                                // The array is sized to the JSON array, so positions
                                                // line up with the JSON, unlike the object lists
                                                // above, which skip empty entries.
                                                bearings = new int[bearingsJSONArray.length()];
                                                for (int bearingIndex = 0; bearingIndex < bearingsJSONArray.length(); bearingIndex++) {
                                                    bearings[bearingIndex] = bearingsJSONArray.optInt(bearingIndex);
                                                }
                                            }
                                            interSection.setBearings(bearings);

                                            JSONArray entryJSONArray = interSectionJSONObject.optJSONArray("entry");
                                            // Entry flags are copied by position like bearings; a
                                            // non-boolean entry reads as false through optBoolean.
                                            boolean[] entries = null;
                                            if (entryJSONArray == null || entryJSONArray.length() == 0) {
                                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no entry info");
                                            } else {
                                                entries = new boolean[entryJSONArray.length()];
                                                for (int entryIndex = 0; entryIndex < entryJSONArray.length(); entryIndex++) {
                                                    entries[entryIndex] = entryJSONArray.optBoolean(entryIndex);
                                                }
                                            }
                                            interSection.setEntries(entries);

                                            JSONArray routeLaneJSONArray = interSectionJSONObject.optJSONArray("lanes");
                                            // Lanes use the skip-empty pattern, so lane list
                                            // positions can differ from JSON positions when some
                                            // lane objects are empty.
                                            List<RouteLane> routeLaneList = null;
                                            if (routeLaneJSONArray == null || routeLaneJSONArray.length() == 0) {
                                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no route lane info");
                                            } else {
                                                routeLaneList = new ArrayList<RouteLane>();
                                                for (int laneIndex = 0; laneIndex < routeLaneJSONArray.length(); laneIndex++) {
                                                    JSONObject laneJSONObject = routeLaneJSONArray.optJSONObject(laneIndex);
                                                    if (laneJSONObject == null || laneJSONObject.length() == 0) { continue;  }

                                                    RouteLane routeLane = new RouteLane();
                                                    // A missing "valid" flag reads as false.
                                                    routeLane.setValid(laneJSONObject.optBoolean("valid"));

                                                    // parser indications
                                                    JSONArray indicationsJSONArray = laneJSONObject.optJSONArray("indications");
                                                    // Indications stay null when missing or empty;
                                                    // otherwise each entry is copied by position as a
                                                    // string.
                                                    String[] indicationsString = null;
                                                    if (indicationsJSONArray == null || indicationsJSONArray.length() == 0) {
                                                        LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no indications info");
                                                    } else {
                                                        indicationsString = new String[indicationsJSONArray.length()];
                                                        for (int indicationsIndex = 0; indicationsIndex < indicationsJSONArray.length(); indicationsIndex++) {
                                                            indicationsString[indicationsIndex] = indicationsJSONArray.optString(indicationsIndex);
                                                        }
                                                    }
                                                    routeLane.setIndications(indicationsString);
                                                    // A lane is added even when it has no indications,
                                                    // so only empty or non-object lane entries are
                                                    // dropped.
                                                    routeLaneList.add(routeLane);
                                                }
                                            }
                                            interSection.setRouteLanes(routeLaneList);

                                            JSONArray routeClassesJSONArray = interSectionJSONObject.optJSONArray("classes");
                                            // Road classes are copied by position into a string
                                            // array, or left null when absent or empty.
                                            String[] classes = null;
                                            if (routeClassesJSONArray == null || routeClassesJSONArray.length() == 0) {
                                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no class info");
                                            } else {
                                                classes = new String[routeClassesJSONArray.length()];
                                                for (int classIndex = 0; classIndex < routeClassesJSONArray.length(); classIndex++) {
                                                    classes[classIndex] = routeClassesJSONArray.optString(classIndex);
                                                }
                                            }
                                            interSection.setRouteClasses(classes);

                                            interSectionList.add(interSection);
                                        }
                                    }

                                    // Set after the loop, so a step with no usable intersections
                                    // carries null or an empty list, depending on whether the JSON
                                    // array existed.
                                    step.setInterSections(interSectionList);
                                    routeSteps.add(step);
                                }
                            } else {
                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no step info");
                            }

                            // Steps are attached before the via waypoints are read; the two parts
                            // of the leg do not depend on each other.
                            routeLeg.setRouteSteps(routeSteps);

                            // parser via waypoints
                            JSONArray viaWaypointsInfoJsonArray = legJsonObject.optJSONArray("via_waypoints");
                            // Via waypoints are optional per leg: null when the array is missing
                            // or empty, and empty entries are skipped.
                            List<LegViaWayPoints> viaWayPoints = null;
                            if (viaWaypointsInfoJsonArray == null || viaWaypointsInfoJsonArray.length() == 0) {
                                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no viaWayPoint info");
                            } else {
                                viaWayPoints = new ArrayList<LegViaWayPoints>();
                                for (int viaWpIndex = 0; viaWpIndex < viaWaypointsInfoJsonArray.length(); viaWpIndex++) {
                                    JSONObject viaWayPointJSONObject = viaWaypointsInfoJsonArray.optJSONObject(viaWpIndex);
                                    if (viaWayPointJSONObject == null || viaWayPointJSONObject.length() == 0) { continue; }

                                    LegViaWayPoints viaWayPoint = new LegViaWayPoints();
                                    // Index fields default to 0 when missing, which cannot be told
                                    // apart from a real index of 0.
                                    viaWayPoint.setWaypointIndex(viaWayPointJSONObject.optInt("waypoint_index", 0));
                                    viaWayPoint.setDistanceFromStart(viaWayPointJSONObject.optDouble("distance_from_start", 0));
                                    viaWayPoint.setGeometryIndex(viaWayPointJSONObject.optInt("geometry_index", 0));

                                    viaWayPoints.add(viaWayPoint);
                                }
                            }

                            // The leg is added to legInfos even if both its steps and its via
                            // waypoints are null.
                            routeLeg.setViaWaypoints(viaWayPoints);

                            legInfos.add(routeLeg);
                        }
                    } else {
                        LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no route leg info");
                    }

                    // Routes keep null legs when "legs" was missing or empty, and they are still
                    // added to the list.
                    routeInfo.setLegs(legInfos);

                    routes.add(routeInfo);
                }
            } else {
                LKMapSDKLog.e("TruckRoutePlanResultParser", "There is no route info");
            }

            // Null when "routes" was missing or empty. Unlike an empty "result" object, this case
            // does not set RESULT_NOT_FOUND.
            result.setRouteInfos(routes);

            // The total counts only the route objects actually kept: for example, three JSON
            // entries with one empty object give a total of 2. When routes is null or empty, the
            // total stays 0.
            int total = 0;
            if (routes != null && routes.size() > 0) {
                total = routes.size();
            }

            result.setTotal(total);
        }

        // Returns the same object on every path that reaches here, whether the validity check
        // passed or failed, so callers must check the status code and contents.
        return result;
    }




}
