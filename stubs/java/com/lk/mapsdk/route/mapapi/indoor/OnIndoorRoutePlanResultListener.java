// Stand-in for the map SDK's OnIndoorRoutePlanResultListener: receives a IndoorRoutePlanResult.
package com.lk.mapsdk.route.mapapi.indoor;

public interface OnIndoorRoutePlanResultListener {
    void onGetIndoorRoutePlanResult(IndoorRoutePlanResult result);
}
