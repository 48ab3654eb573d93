/*
 * Holds one region record (parent, name, code, level, center point, and a geometry string with its
 * type) as a mutable bean that can be sent through an Android Parcel. The Parcel constructor and
 * writeToParcel must handle the seven fields in the same order. The platform calls CREATOR to
 * rebuild an instance from that data.
 */
package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * 行政区划信息
 */

public class RegionInfo implements Parcelable {

    public String mParent;

    public String mName;

    public String mAdCode;

    public int mLevel;

    public LatLng mCenter;

    public String mGeometry;

    public String mGeometryType;

    public RegionInfo() {

    }

    public static final Creator<RegionInfo> CREATOR = new Creator() {
        public RegionInfo createFromParcel(Parcel parcel) {
            return new RegionInfo(parcel);
        }

        public RegionInfo[] newArray(int size) {
            return new RegionInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Five of them are strings,
     * so swapping two string reads would not fail; it would silently put values into the wrong
     * fields. The LatLng class loader lets readParcelable locate LatLng's CREATOR.
     */
    public RegionInfo(Parcel parcel) {
        mParent = parcel.readString();
        mName = parcel.readString();
        mAdCode = parcel.readString();
        mLevel = parcel.readInt();
        mCenter = parcel.readParcelable(LatLng.class.getClassLoader());
        mGeometry = parcel.readString();
        mGeometryType = parcel.readString();
    }

    public String getParent() {
        return mParent;
    }

    public void setParent(String parent) {
        mParent = parent;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public void setAdCode(String adCode) {
        mAdCode = adCode;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public LatLng getCenter() {
        return mCenter;
    }

    public void setCenter(LatLng center) {
        mCenter = center;
    }

    public String getGeometry() {
        return mGeometry;
    }

    public void setGeometry(String geometry) {
        mGeometry = geometry;
    }

    public String getGeometryType() {
        return mGeometryType;
    }

    public void setGeometryType(String geometryType) {
        mGeometryType = geometryType;
    }

    @Override
    public int describeContents() {
        // Zero means the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeString(mParent);
        parcel.writeString(mName);
        parcel.writeString(mAdCode);
        parcel.writeInt(mLevel);
        // A null mCenter is written as a null marker, and the constructor reads it back as null.
        parcel.writeParcelable(mCenter, flags);
        parcel.writeString(mGeometry);
        parcel.writeString(mGeometryType);
    }
}
