// Stand-in for the map SDK's base of route plan results: the result's status.
package com.lk.mapsdk.route.platform.base;

import com.lk.mapsdk.route.mapapi.base.RouteConstants.RoutePlanStatusCode;

public abstract class BaseResult {

    public RoutePlanStatusCode routePlanStatusCode = RoutePlanStatusCode.ROUTE_PLAN_STATUS_CODE_SUCCESS;

    public void setRoutePlanStatusCode(RoutePlanStatusCode routePlanStatusCode) {
        this.routePlanStatusCode = routePlanStatusCode;
    }
}
