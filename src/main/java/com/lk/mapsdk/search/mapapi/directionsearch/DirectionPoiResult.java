/*
 * Carries the POIs and bounding box returned by a direction search, on top of the data
 * SearchResult parcels. The constructor and writeToParcel share one layout: parent data, then the
 * typed POI list, then the bounds. CREATOR rebuilds instances through that constructor.
 */
package com.lk.mapsdk.search.mapapi.directionsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 指路信息返回结果对象
 */

public class DirectionPoiResult extends SearchResult implements Parcelable {
    public List<PoiInfo> mDirectionPois;
    public LatLngBounds  mBounds;

    /**
     * The platform uses this to recreate instances. newArray only allocates an array of nulls.
     */
    public static final Creator<DirectionPoiResult> CREATOR = new Creator() {
        public DirectionPoiResult createFromParcel(Parcel source) {
            return new DirectionPoiResult(source);
        }

        public DirectionPoiResult[] newArray(int size) {
            return new DirectionPoiResult[size];
        }
    };

    public DirectionPoiResult() {

    }

    /**
     * Reads the parent's status code, the POI list and then the bounds, mirroring writeToParcel. A
     * list written as null by writeTypedList comes back as null, not as an empty list.
     */
    public DirectionPoiResult(Parcel parcel) {
        super(parcel);
        mDirectionPois = parcel.createTypedArrayList(PoiInfo.CREATOR);
        mBounds = parcel.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public List<PoiInfo> getDirectionPois() {
        return mDirectionPois;
    }

    public void setDirectionPois(List<PoiInfo> directionPois) {
        mDirectionPois = directionPois;
    }

    public LatLngBounds getBounds() {
        return mBounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeTypedList writes a length and then writes each PoiInfo through its own
        // writeToParcel, so the read side must use PoiInfo.CREATOR. A null list is written as
        // length -1.
        parcel.writeTypedList(mDirectionPois);
        parcel.writeParcelable(mBounds, flags);
    }

}
