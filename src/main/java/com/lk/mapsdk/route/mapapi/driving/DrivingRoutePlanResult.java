/*
 * Holds a driving route plan result: route list, waypoint list and a total count, plus the status
 * kept by BaseResult. The Parcel constructor and writeToParcel move the three fields in one fixed
 * order: total, then waypoints, then routes. Neither side touches BaseResult state. The total
 * field is set on its own and is not derived from the size of routeInfos.
 */
package com.lk.mapsdk.route.mapapi.driving;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.RouteInfo;
import com.lk.mapsdk.route.mapapi.base.WayPoint;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.List;

/**
 * @Description: 驾车规划结果类。
 */
public class DrivingRoutePlanResult extends BaseResult implements Parcelable {

    // 驾车路线结果
    public List<RouteInfo> routeInfos;

    // 途经点信息
    public List<WayPoint> wayPoints;

    // 总共路线条数
    public int total;

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public DrivingRoutePlanResult() {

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
     * Read order must match writeToParcel exactly (int, waypoints, routes). Swapping two lines
     * would rebuild the wrong types from the stream. A list written as null is read back as null.
     */
    public DrivingRoutePlanResult(Parcel in) {
        this.total = in.readInt();
        this.wayPoints = in.createTypedArrayList(WayPoint.CREATOR);
        this.routeInfos = in.createTypedArrayList(RouteInfo.CREATOR);
    }

    /**
     * Field order here is the contract the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeTypedList(this.wayPoints);
        dest.writeTypedList(this.routeInfos);
    }

    /**
     * Lets Android rebuild this result from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<DrivingRoutePlanResult> CREATOR = new Creator<DrivingRoutePlanResult>() {
        @Override
        public DrivingRoutePlanResult createFromParcel(Parcel source) {
            return new DrivingRoutePlanResult(source);
        }

        @Override
        public DrivingRoutePlanResult[] newArray(int size) {
            return new DrivingRoutePlanResult[size];
        }
    };
}
