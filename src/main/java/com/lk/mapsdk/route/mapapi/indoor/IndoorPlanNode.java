/*
 * A plain holder for one indoor route node: coordinate, altitude, floor label and bearing, each
 * with a getter and setter. It is not Parcelable. The constructor and setters store values as
 * given without checks, so null location or floor are accepted.
 */
package com.lk.mapsdk.route.mapapi.indoor;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * @Description: 室内导航路线节点。
 */

public class IndoorPlanNode {

    //室内节点坐标
    public LatLng location;

    //室内节点高度
    public double altitude;

    //楼层
    public String floor;

    //室内节点方向
    public double bearing;

    /**
     * Takes all four values at once; there is no default constructor.
     */
    public IndoorPlanNode(LatLng location, double altitude, String floor, double bearing) {
        this.location = location;
        this.altitude = altitude;
        this.floor = floor;
        this.bearing = bearing;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getBearing() {
        return bearing;
    }

    public String getFloor() {
        return floor;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Prints altitude under the label mHeight and omits the floor.
     */
    @Override
    public String toString() {
        return "IndoorPlanNode{" +
                "mLocation=" + location +
                ", mHeight=" + altitude +
                ", mBearing=" + bearing +
                '}';
    }
}
