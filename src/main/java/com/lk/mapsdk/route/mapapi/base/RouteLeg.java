/*
 * Describes one leg of a route: distance, duration, summary text, the ordered RouteStep list and
 * the via-waypoint list. RouteInfo's legs list holds these, and writeTypedList on routeSteps
 * parcels each step in turn, which createTypedArrayList rebuilds with RouteStep.CREATOR. Both the
 * Parcel constructor and writeToParcel go double, double, string, steps, waypoints.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/****************************************************
 * RouteLeg
 ****************************************************/
public final class RouteLeg implements Parcelable {
    public double distance;

    public double duration;

    public String summary;

    public List<RouteStep> routeSteps;

    public List<LegViaWayPoints> viaWaypoints;

    public RouteLeg() {
    }

    /**
     * Must mirror writeToParcel field for field. A field added here must be added at the same
     * position there, or every later read shifts.
     */
    public RouteLeg(Parcel in) {
        distance = in.readDouble();
        duration = in.readDouble();
        summary = in.readString();
        routeSteps = in.createTypedArrayList(RouteStep.CREATOR);
        viaWaypoints = in.createTypedArrayList(LegViaWayPoints.CREATOR);
    }

    public static final Creator<RouteLeg> CREATOR = new Creator<RouteLeg>() {
        @Override
        public RouteLeg createFromParcel(Parcel in) {
            return new RouteLeg(in);
        }

        @Override
        public RouteLeg[] newArray(int size) {
            return new RouteLeg[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeString(summary);
        dest.writeTypedList(routeSteps);
        dest.writeTypedList(viaWaypoints);
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Returns the live list, so edits by the caller alter this leg's steps.
     */
    public List<RouteStep> getRouteSteps() {
        return routeSteps;
    }

    public String getSummary() {
        return summary;
    }

    public List<LegViaWayPoints> getViaWaypoints() {
        return viaWaypoints;
    }

    public double getduration() {
        return duration;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setRouteSteps(List<RouteStep> routeSteps) {
        this.routeSteps = routeSteps;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setViaWaypoints(List<LegViaWayPoints> viaWaypoints) {
        this.viaWaypoints = viaWaypoints;
    }
}
