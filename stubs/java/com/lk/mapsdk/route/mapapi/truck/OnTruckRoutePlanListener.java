// Stand-in for the map SDK's OnTruckRoutePlanListener: receives a TruckRoutePlanResult.
package com.lk.mapsdk.route.mapapi.truck;

public interface OnTruckRoutePlanListener {
    void onGetTruckRoutePlanResult(TruckRoutePlanResult result);
}
