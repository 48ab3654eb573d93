/*
 * Holds one step of a route leg: its intersections, driving side, line geometry, distance and
 * duration, road name, bearings before and after, maneuver and modifier strings, and a LatLng
 * location. It is the deepest of the route types here. RouteLeg parcels a list of steps, and each
 * step parcels its RouteInterSection list, which in turn parcels RouteLane lists. Eleven fields
 * cross the Parcel, and the constructor and writeToParcel must keep them in the same order.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import java.util.List;

/****************************************************
 * RouteStep
 ****************************************************/
public final class RouteStep implements Parcelable {
    public List<RouteInterSection> interSections;

    public String drivingSide;

    public List<LatLng> geometryLatLngs;

    public double stepDistance;

    public double stepDuration;

    public String stepRouteName;

    /**
     * bearingAfter is both declared and parceled before bearingBefore, and that order must hold on
     * both sides.
     */
    public int bearingAfter;

    public int bearingBefore;

    public String maneuverType;

    public LatLng location;

    public String modifierType;

    public RouteStep() {
    }

    /**
     * Reads intersections, drivingSide, geometryLatLngs, stepDistance, stepDuration,
     * stepRouteName, bearingAfter, bearingBefore, maneuverType, location and modifierType, in that
     * order. Several strings and ints sit close together, so a swap on one side would not fail
     * loudly but would put values into the wrong fields.
     */
    public RouteStep(Parcel in) {
        interSections = in.createTypedArrayList(RouteInterSection.CREATOR);
        drivingSide = in.readString();
        geometryLatLngs = in.createTypedArrayList(LatLng.CREATOR);
        stepDistance = in.readDouble();
        stepDuration = in.readDouble();
        stepRouteName = in.readString();
        bearingAfter = in.readInt();
        bearingBefore = in.readInt();
        maneuverType = in.readString();
        // Uses LatLng's class loader because writeToParcel stores the location with
        // writeParcelable, which records the class name. A null location comes back null.
        location = in.readParcelable(LatLng.class.getClassLoader());
        modifierType = in.readString();
    }

    public static final Creator<RouteStep> CREATOR = new Creator<RouteStep>() {
        @Override
        public RouteStep createFromParcel(Parcel in) {
            return new RouteStep(in);
        }

        @Override
        public RouteStep[] newArray(int size) {
            return new RouteStep[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own writeToParcel without class
        // names, so the reader must know the element type and use the matching CREATOR.
        dest.writeTypedList(interSections);
        dest.writeString(drivingSide);
        dest.writeTypedList(geometryLatLngs);
        dest.writeDouble(stepDistance);
        dest.writeDouble(stepDuration);
        dest.writeString(stepRouteName);
        dest.writeInt(bearingAfter);
        dest.writeInt(bearingBefore);
        dest.writeString(maneuverType);
        dest.writeParcelable(location, flags);
        dest.writeString(modifierType);
    }

    public int getBearingAfter() {
        return bearingAfter;
    }

    public int getBearingBefore() {
        return bearingBefore;
    }

    public String getDrivingSide() {
        return drivingSide;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<LatLng> getGeometryLatLngs() {
        return geometryLatLngs;
    }

    public List<RouteInterSection> getInterSections() {
        return interSections;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getManeuverType() {
        return maneuverType;
    }

    public String getModifierType() {
        return modifierType;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public double getStepDuration() {
        return stepDuration;
    }

    public String getStepRouteName() {
        return stepRouteName;
    }

    public void setBearingAfter(int bearingAfter) {
        this.bearingAfter = bearingAfter;
    }

    public void setBearingBefore(int bearingBefore) {
        this.bearingBefore = bearingBefore;
    }

    public void setDrivingSide(String drivingSide) {
        this.drivingSide = drivingSide;
    }

    public void setGeometryLatLngs(List<LatLng> geometryLatLngs) {
        this.geometryLatLngs = geometryLatLngs;
    }

    public void setInterSections(List<RouteInterSection> interSections) {
        this.interSections = interSections;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public void setManeuverType(String maneuverType) {
        this.maneuverType = maneuverType;
    }

    public void setModifierType(String modifierType) {
        this.modifierType = modifierType;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStepDuration(double stepDuration) {
        this.stepDuration = stepDuration;
    }

    public void setStepRouteName(String stepRouteName) {
        this.stepRouteName = stepRouteName;
    }
}
