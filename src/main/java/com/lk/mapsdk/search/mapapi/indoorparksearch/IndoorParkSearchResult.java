/*
 * Wraps the IndoorParkInfo entries from a parking search on top of SearchResult's base data. It
 * moves them across a Parcel by writing the parent's data first and then the typed list. The
 * Parcel constructor reads them back in that same order, and CREATOR delegates to it.
 */
package com.lk.mapsdk.search.mapapi.indoorparksearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.search.mapapi.base.IndoorParkInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 搜索周边停车场返回结果对象
 */

public class IndoorParkSearchResult extends SearchResult implements Parcelable {

    public List<IndoorParkInfo> mIndoorParksInfo;


    /**
     * The parent's data has to be read first so that the parcel position sits at the start of the
     * list. A list written as null comes back as null, not as an empty list.
     */
    public IndoorParkSearchResult(Parcel parcel) {
        super(parcel);
        mIndoorParksInfo = parcel.createTypedArrayList(IndoorParkInfo.CREATOR);

    }

    public static final Creator<IndoorParkSearchResult> CREATOR = new Creator() {
        public IndoorParkSearchResult createFromParcel(Parcel source) {
            return new IndoorParkSearchResult(source);
        }

        public IndoorParkSearchResult[] newArray(int size) {
            return new IndoorParkSearchResult[size];
        }
    };

    public IndoorParkSearchResult() {

    }

    @Override
    public int describeContents() {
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
        // Each element is written through IndoorParkInfo's own writeToParcel, which matches the
        // IndoorParkInfo.CREATOR used when reading.
        parcel.writeTypedList(mIndoorParksInfo);
    }
}
