/*
 * Holds a truck route plan result: route list, waypoint list and a total count, on top of
 * BaseResult. The Parcel constructor and writeToParcel share one field order, total, then
 * waypoints, then routes. Inherited BaseResult state is not parcelled. The total value is set
 * independently and is not computed from routeInfos.
 */
package com.lk.mapsdk.route.mapapi.truck;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.List;

/**
 * @Description: 货车路线规划结果。
 */

public class TruckRoutePlanResult extends BaseResult implements Parcelable {

    // 路线结果。
    public List<RouteInfo> routeInfos;

    // 途经点信息。
    public List<WayPoint> wayPoints;

    // 查询路线的总条数
    public int total;

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public TruckRoutePlanResult() {

    }

    public List<RouteInfo> getRouteInfos() {
        return routeInfos;
    }

    public void setRouteInfos(List<RouteInfo> routeInfos) {
        this.routeInfos = routeInfos;
    }

    public List<WayPoint> getWayPoints() {
        return wayPoints;
    }

    public void setWayPoints(List<WayPoint> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Must read in the same order writeToParcel writes: int first, then the two typed lists. A
     * null list written on the other side arrives as null.
     */
    public TruckRoutePlanResult(Parcel in) {
        this.total = in.readInt();
        this.wayPoints = in.createTypedArrayList(WayPoint.CREATOR);
        this.routeInfos = in.createTypedArrayList(RouteInfo.CREATOR);
    }

    /**
     * Changing this order requires the same change in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.wayPoints);
        dest.writeTypedList(this.routeInfos);
    }

    /**
     * Android uses this to rebuild the result and result arrays from a Parcel.
     */
    public static final Creator<TruckRoutePlanResult> CREATOR = new Creator<TruckRoutePlanResult>() {
        @Override
        public TruckRoutePlanResult createFromParcel(Parcel source) {
            return new TruckRoutePlanResult(source);
        }

        @Override
        public TruckRoutePlanResult[] newArray(int size) {
            return new TruckRoutePlanResult[size];
        }
    };
}
