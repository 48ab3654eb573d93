/*
 * Holds one step of an indoor route: the floor name, building id, point list and POI list for that
 * step, carried through an Android Parcel on top of the fields IndoorRouteInfo already writes. The
 * parent's data always goes first, because the Parcel constructor calls super(in) before its own
 * reads and writeToParcel calls super.writeToParcel before its own writes. CREATOR is what the
 * platform uses to rebuild instances.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;

import java.util.List;

/****************************************************
 * 室内定位导航每一段路线详细信息
 * IndoorRouteStepInfo
 ****************************************************/
public class IndoorRouteStepInfo extends IndoorRouteInfo {
    public String mFloorName;
    public String mBuildingId;
    public List<IndoorPointInfo> mPoints;
    public List<IndoorPoiInfo> mPois;

    public IndoorRouteStepInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel is a flat
     * stream with no field names. Swapping two lines would shift every later value. A list written
     * as null comes back as null from createTypedArrayList.
     */
    public IndoorRouteStepInfo(Parcel in) {
        super(in);
        mFloorName = in.readString();
        mBuildingId = in.readString();
        mPoints = in.createTypedArrayList(IndoorPointInfo.CREATOR);
        mPois = in.createTypedArrayList(IndoorPoiInfo.CREATOR);
    }

    public static final Creator<IndoorRouteStepInfo> CREATOR = new Creator<IndoorRouteStepInfo>() {
        @Override
        public IndoorRouteStepInfo createFromParcel(Parcel in) {
            return new IndoorRouteStepInfo(in);
        }

        @Override
        public IndoorRouteStepInfo[] newArray(int size) {
            return new IndoorRouteStepInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mFloorName);
        dest.writeString(mBuildingId);
        dest.writeTypedList(mPoints);
        dest.writeTypedList(mPois);
    }

    public String getBuildingId() {
        return mBuildingId;
    }

    public String getFloorName() {
        return mFloorName;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this step.
     */
    public List<IndoorPointInfo> getPoints() {
        return mPoints;
    }

    public List<IndoorPoiInfo> getPois() {
        return mPois;
    }

    public void setBuildingId(String mBuildingId) {
        this.mBuildingId = mBuildingId;
    }

    public void setFloorName(String mFloorName) {
        this.mFloorName = mFloorName;
    }

    public void setPoints(List<IndoorPointInfo> mPoints) {
        this.mPoints = mPoints;
    }

    public void setPois(List<IndoorPoiInfo> mPois) {
        this.mPois = mPois;
    }
}
