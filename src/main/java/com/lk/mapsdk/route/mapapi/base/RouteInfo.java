/*
 * Describes one whole route: a weight with its name, the total distance and duration, the full
 * line as LatLng points, and the list of RouteLeg parts. Parceling is nested, because
 * writeTypedList on legs calls each RouteLeg's writeToParcel, which in turn writes its RouteStep
 * list. One call here therefore serializes the whole tree, and createTypedArrayList with
 * RouteLeg.CREATOR rebuilds it. Scalars come first and the two lists last, in the same order on
 * both sides.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/****************************************************
 * RouteInfo
 ****************************************************/
public final class RouteInfo implements Parcelable {
    public String weightName;

    public double weight;

    public double distance;

    public double duration;

    public List<LatLng> geometry;

    public List<RouteLeg> legs;

    public RouteInfo() {
    }
    /**
     * Reads weightName, weight, distance, duration, geometry and legs, in the order writeToParcel
     * uses. A list written as null is returned here as null, not as an empty list.
     */
    public RouteInfo(Parcel in) {
        weightName = in.readString();
        weight = in.readDouble();
        distance = in.readDouble();
        duration = in.readDouble();
        geometry = in.createTypedArrayList(LatLng.CREATOR);
        legs = in.createTypedArrayList(RouteLeg.CREATOR);
    }
    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weightName);
        dest.writeDouble(weight);
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeTypedList(geometry);
        dest.writeTypedList(legs);
    }

    public double getDistance() {
        return distance;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Returns the stored list, not a copy, so caller edits show up in this route.
     */
    public List<LatLng> getGeometry() {
        return geometry;
    }

    public List<RouteLeg> getLegs() {
        return legs;
    }

    public double getWeight() {
        return weight;
    }

    public String getWeightName() {
        return weightName;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setGeometry(List<LatLng> geometry) {
        this.geometry = geometry;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are seen here and in the
     * next writeToParcel.
     */
    public void setLegs(List<RouteLeg> legs) {
        this.legs = legs;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWeightName(String weightName) {
        this.weightName = weightName;
    }
}
