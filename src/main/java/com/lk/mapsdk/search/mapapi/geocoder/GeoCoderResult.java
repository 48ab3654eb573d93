/*
 * Holds the coordinate returned by a geocoding request, plus accuracy and level strings, on top of
 * the SearchResult base data. Parcelling writes the parent's data first and then these three
 * fields. CREATOR rebuilds the object by reading them back in that same sequence.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * 地理位置编码信息返回结果对象
 */

public class GeoCoderResult extends SearchResult implements Parcelable {

    /**
     * The geocoded position. It may be null, and a null value comes back as null after a parcel
     * round trip.
     */
    public LatLng mLocation;

    public String mAccuracy;

    public String mLevel;

    public static final Creator<GeoCoderResult> CREATOR = new Creator() {
        public GeoCoderResult createFromParcel(Parcel source) {
            return new GeoCoderResult(source);
        }

        public GeoCoderResult[] newArray(int size) {
            return new GeoCoderResult[size];
        }
    };

    public GeoCoderResult() {

    }

    /**
     * Reads the parent's status code, the location, the accuracy and then the level, the same order
     * writeToParcel uses. A field added to one side must be added to the other at the same
     * position.
     */
    public GeoCoderResult(Parcel parcel) {
        super(parcel);
        mLocation = parcel.readParcelable(LatLng.class.getClassLoader());
        mAccuracy = parcel.readString();
        mLevel = parcel.readString();
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public void setLocation(LatLng location) {
        mLocation = location;
    }

    public String getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(String accuracy) {
        mAccuracy = accuracy;
    }

    public String getLevel() {
        return mLevel;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is required; without it
     * the assignment would only change the parameter.
     */
    public void setLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(mLocation, flags);
        // mAccuracy and mLevel are both strings. Swapping them here or in the constructor would
        // raise no error and would just exchange the two values.
        parcel.writeString(mAccuracy);
        parcel.writeString(mLevel);
    }

}
