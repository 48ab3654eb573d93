/*
 * Holds a point on a route (a distance, its LatLng location and a route name) and copies it
 * through an Android Parcel in the order distance, location, routeName, on both the read and write
 * side.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/****************************************************
 * WayPoint
 ****************************************************/
public final class WayPoint implements Parcelable {
    public double distance;

    public LatLng location;

    public String routeName;

    public WayPoint() {
    }

    public WayPoint(Parcel in) {
        distance = in.readDouble();
        // Uses LatLng's class loader because writeToParcel writes the location with
        // writeParcelable, which stores the class name. A null location round-trips as null.
        location = in.readParcelable(LatLng.class.getClassLoader());
        routeName = in.readString();
    }

    public static final Creator<WayPoint> CREATOR = new Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel in) {
            return new WayPoint(in);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(distance);
        dest.writeParcelable(location, flags);
        dest.writeString(routeName);
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    public LatLng getLocation() {
        return location;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }
}
