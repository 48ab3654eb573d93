/*
 * Carries the POIs matched by a keyword search, plus the bounds that enclose them, on top of
 * SearchResult's base data. writeToParcel writes the parent data, the typed POI list and then the
 * bounds. The Parcel constructor reads them back in exactly that order, and CREATOR is the entry
 * point the platform uses.
 */
package com.lk.mapsdk.search.mapapi.keywordsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 搜索关键字返回结果对象
 */

public class KeywordPoiResult extends SearchResult implements Parcelable {
    public List<PoiInfo> mKeywordPois;
    public LatLngBounds mBounds;

    public KeywordPoiResult() {
    }

    public KeywordPoiResult(Parcel parcel) {
        super(parcel);
        // This read must come after super(parcel) and before the bounds read. Reading out of order
        // would interpret the parcel bytes as the wrong fields.
        mKeywordPois = parcel.createTypedArrayList(PoiInfo.CREATOR);
        mBounds = parcel.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<KeywordPoiResult> CREATOR = new Creator() {
        public KeywordPoiResult createFromParcel(Parcel source) {
            return new KeywordPoiResult(source);
        }

        public KeywordPoiResult[] newArray(int size) {
            return new KeywordPoiResult[size];
        }
    };

    public List<PoiInfo> getKeywordPois() {
        return mKeywordPois;
    }

    public void setKeywordPois(List<PoiInfo> keywordPois) {
        mKeywordPois = keywordPois;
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
        parcel.writeTypedList(mKeywordPois);
        // A null mBounds is written as a null marker and comes back as null.
        parcel.writeParcelable(mBounds, flags);
    }

}
