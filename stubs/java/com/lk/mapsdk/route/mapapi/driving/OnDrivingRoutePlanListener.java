// Stand-in for the map SDK's OnDrivingRoutePlanListener: receives a DrivingRoutePlanResult.
package com.lk.mapsdk.route.mapapi.driving;

public interface OnDrivingRoutePlanListener {
    void onGetDrivingRoutePlanResult(DrivingRoutePlanResult result);
}
