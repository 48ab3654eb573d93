/*
 * Carries three numbers for a via waypoint on a route leg (a waypoint index, a distance from the
 * start and a geometry index) and copies them to and from an Android Parcel. The Parcel
 * constructor and writeToParcel both handle the fields as int, double, int, and the round trip
 * depends on that shared order.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/****************************************************
 * 经过途径点的详细信息
 * LegViaWayPoints
 ****************************************************/
public final class LegViaWayPoints implements Parcelable {
    public int waypointIndex;

    public double distanceFromStart;

    public int geometryIndex;

    public LegViaWayPoints() {
    }

    /**
     * Reads waypointIndex, distanceFromStart and geometryIndex in that order. Reordering here
     * without the same change in writeToParcel would read parts of the double as ints.
     */
    public LegViaWayPoints(Parcel in) {
        waypointIndex = in.readInt();
        distanceFromStart = in.readDouble();
        geometryIndex = in.readInt();
    }

    public static final Creator<LegViaWayPoints> CREATOR = new Creator<LegViaWayPoints>() {
        @Override
        public LegViaWayPoints createFromParcel(Parcel in) {
            return new LegViaWayPoints(in);
        }

        @Override
        public LegViaWayPoints[] newArray(int size) {
            return new LegViaWayPoints[size];
        }
    };

    /**
     * Returns 0 because every field is a primitive, so no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(waypointIndex);
        dest.writeDouble(distanceFromStart);
        dest.writeInt(geometryIndex);
    }

    public double getDistanceFromStart() {
        return distanceFromStart;
    }

    public int getGeometryIndex() {
        return geometryIndex;
    }

    public int getWaypointIndex() {
        return waypointIndex;
    }

    public void setDistanceFromStart(double distanceFromStart) {
        this.distanceFromStart = distanceFromStart;
    }

    public void setGeometryIndex(int geometryIndex) {
        this.geometryIndex = geometryIndex;
    }

    public void setWaypointIndex(int waypointIndex) {
        this.waypointIndex = waypointIndex;
    }
}
