// Stand-in for the map SDK's OnBatchRoutePlanListener: receives a BatchRoutePlanResult.
package com.lk.mapsdk.route.mapapi.batchroute;

public interface OnBatchRoutePlanListener {
    void onGetBatchRoutePlanResult(BatchRoutePlanResult result);
}
