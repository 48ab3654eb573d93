/*
 * Holds IndoorParkInfo entries from an indoor reverse geocoding request on top of SearchResult's
 * base data. Its parcel layout matches the parking search result: parent data, then one typed
 * list. The Parcel constructor and writeToParcel must stay mirror images, and CREATOR rebuilds
 * instances through the constructor.
 */
package com.lk.mapsdk.search.mapapi.indoorreversegeocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.search.mapapi.base.IndoorParkInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 逆地理编码返回结果对象
 */

public class IndoorReverseGeoCoderResult extends SearchResult implements Parcelable {

    public List<IndoorParkInfo> mIndoorParksInfo;

    /**
     * createTypedArrayList returns a new ArrayList, or null if the writer passed a null list.
     * Callers of getIndoorParksInfo therefore have to handle null.
     */
    public IndoorReverseGeoCoderResult(Parcel parcel) {
        super(parcel);
        mIndoorParksInfo = parcel.createTypedArrayList(IndoorParkInfo.CREATOR);
    }

    public static final Creator<IndoorReverseGeoCoderResult> CREATOR = new Creator() {
        public IndoorReverseGeoCoderResult createFromParcel(Parcel source) {
            return new IndoorReverseGeoCoderResult(source);
        }

        public IndoorReverseGeoCoderResult[] newArray(int size) {
            return new IndoorReverseGeoCoderResult[size];
        }
    };

    public IndoorReverseGeoCoderResult() {

    }

    @Override
    public int describeContents() {
        // Zero means the written content holds no file descriptors.
        return 0;
    }

    public List<IndoorParkInfo> getIndoorParksInfo() {
        return mIndoorParksInfo;
    }

    public void setIndoorParksInfo(List<IndoorParkInfo> indoorParksInfo) {
        mIndoorParksInfo = indoorParksInfo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The list is this class's whole share of the parcel after the parent's status code, and it
        // must stay in step with the Parcel constructor.
        parcel.writeTypedList(mIndoorParksInfo);
    }

}
