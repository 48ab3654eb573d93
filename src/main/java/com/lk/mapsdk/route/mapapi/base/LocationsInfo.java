/*
 * Stores one lat/lon pair with an integer heading and parcels the three values in the order lat,
 * lon, heading, an order the constructor and writeToParcel share.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/****************************************************
 * LocationsInfo
 ****************************************************/
public final class LocationsInfo implements Parcelable {
    public double lat;

    public double lon;

    /**
     * Starts at -1 for objects made with the no-argument constructor. The Parcel constructor
     * replaces it with whatever value was written, so a -1 survives a round trip unchanged.
     */
    public int heading = -1;

    public LocationsInfo() {
    }
    /**
     * Reads the two doubles before the int to mirror writeToParcel. Any change to one side must be
     * made on the other.
     */
    public LocationsInfo(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        heading = in.readInt();
    }
    public static final Creator<LocationsInfo> CREATOR = new Creator<LocationsInfo>() {
        @Override
        public LocationsInfo createFromParcel(Parcel in) {
            return new LocationsInfo(in);
        }

        @Override
        public LocationsInfo[] newArray(int size) {
            return new LocationsInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeInt(heading);
    }

    public int getHeading() {
        return heading;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setHeading(int heading) {
        this.heading = heading;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
