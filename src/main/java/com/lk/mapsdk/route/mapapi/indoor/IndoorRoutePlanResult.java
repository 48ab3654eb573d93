/*
 * Carries the list of indoor route infos for an indoor navigation result and moves it across a
 * Parcel as a typed list. Only that list is parcelled; BaseResult state is not written.
 */
package com.lk.mapsdk.route.mapapi.indoor;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.IndoorRouteInfo;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.List;

/**
 * @Description: 室内导航路线信息。
 */

public class IndoorRoutePlanResult extends BaseResult implements Parcelable {

    //室内路线信息列表
    public List<IndoorRouteInfo> mRoutesInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    public IndoorRoutePlanResult() {

    }

    public List<IndoorRouteInfo> getRoutesInfo() {
        return mRoutesInfo;
    }

    public void setRoutesInfo(List<IndoorRouteInfo> mRoutesInfo) {
        this.mRoutesInfo = mRoutesInfo;
    }

    /**
     * Rebuilds each element through IndoorRouteInfo.CREATOR; a list written as null comes back as
     * null.
     */
    public IndoorRoutePlanResult(Parcel in) {
        this.mRoutesInfo = in.createTypedArrayList(IndoorRouteInfo.CREATOR);
    }

    /**
     * Writes the single typed list the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mRoutesInfo);
    }

    /**
     * Android factory that rebuilds this result from a Parcel via the Parcel constructor.
     */
    public static final Creator<IndoorRoutePlanResult> CREATOR = new Creator<IndoorRoutePlanResult>() {
        @Override
        public IndoorRoutePlanResult createFromParcel(Parcel source) {
            return new IndoorRoutePlanResult(source);
        }

        @Override
        public IndoorRoutePlanResult[] newArray(int size) {
            return new IndoorRoutePlanResult[size];
        }
    };
}
