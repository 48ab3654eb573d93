/*
 * Describes an intersection the route passes: integer bearings, boolean entries, the LatLng
 * location, route class strings, a list of RouteLane objects and two turning indices, all carried
 * through an Android Parcel. Arrays use matching create/write array pairs, the location goes
 * through writeParcelable and readParcelable, and lanes are rebuilt with RouteLane.CREATOR.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/****************************************************
 * 路径经过路口
 * RouteInterSection
 ****************************************************/
public final class RouteInterSection implements Parcelable {
    public int[] bearings;

    public boolean[] entries;

    public LatLng location;

    public String[] routeClasses;

    public List<RouteLane> routeLanes;

    /**
     * Declared before turningBeforeIndex but parceled after it. The read and write order is what
     * matters, not the declaration order.
     */
    public int turningAfterIndex;

    public int turningBeforeIndex;

    public RouteInterSection() {
    }

    /**
     * Reads bearings, entries, location, routeClasses, routeLanes, turningBeforeIndex and
     * turningAfterIndex, matching writeToParcel exactly. Both trailing values are ints, so
     * swapping them on only one side would silently exchange them without any error.
     */
    public RouteInterSection(Parcel in) {
        bearings = in.createIntArray();
        entries = in.createBooleanArray();
        // readParcelable needs a class loader that can find LatLng, and passing LatLng's own
        // loader lets the stored class name resolve.
        location = in.readParcelable(LatLng.class.getClassLoader());
        routeClasses = in.createStringArray();
        routeLanes = in.createTypedArrayList(RouteLane.CREATOR);
        turningBeforeIndex = in.readInt();
        turningAfterIndex = in.readInt();
    }

    public static final Creator<RouteInterSection> CREATOR = new Creator<RouteInterSection>() {
        @Override
        public RouteInterSection createFromParcel(Parcel in) {
            return new RouteInterSection(in);
        }

        @Override
        public RouteInterSection[] newArray(int size) {
            return new RouteInterSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(bearings);
        dest.writeBooleanArray(entries);
        // writeParcelable stores the class name ahead of the data, which is why the read side can
        // use readParcelable instead of a fixed CREATOR. A null location is written as a null
        // marker and comes back null.
        dest.writeParcelable(location, flags);
        dest.writeStringArray(routeClasses);
        dest.writeTypedList(routeLanes);
        dest.writeInt(turningBeforeIndex);
        dest.writeInt(turningAfterIndex);
    }

    public int[] getBearings() {
        return bearings;
    }

    public boolean[] getEntries() {
        return entries;
    }

    public LatLng getLocation() {
        return location;
    }

    public String[] getRouteClasses() {
        return routeClasses;
    }

    public List<RouteLane> getRouteLanes() {
        return routeLanes;
    }

    public int getTurningAfterIndex() {
        return turningAfterIndex;
    }

    public int getTurningBeforeIndex() {
        return turningBeforeIndex;
    }

    public void setBearings(int[] bearings) {
        this.bearings = bearings;
    }

    public void setEntries(boolean[] entries) {
        this.entries = entries;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setRouteClasses(String[] routeClasses) {
        this.routeClasses = routeClasses;
    }

    public void setRouteLanes(List<RouteLane> routeLanes) {
        this.routeLanes = routeLanes;
    }

    public void setTurningAfterIndex(int turningAfterIndex) {
        this.turningAfterIndex = turningAfterIndex;
    }

    public void setTurningBeforeIndex(int turningBeforeIndex) {
        this.turningBeforeIndex = turningBeforeIndex;
    }
}
