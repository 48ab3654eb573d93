/*
 * Holds the list of batch route results on top of the common result base and moves it across a
 * Parcel. Only batchRouteInfos is written and read back; nothing inherited from BaseResult goes
 * into the parcel.
 */
package com.lk.mapsdk.route.mapapi.batchroute;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.route.mapapi.base.BatchRouteInfo;
import com.lk.mapsdk.route.platform.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 批量算路结果。
 */

public class BatchRoutePlanResult extends BaseResult implements Parcelable {

    //批量算路结果
    public List<BatchRouteInfo> batchRouteInfos;

    @Override
    public int describeContents() {
        return 0;
    }

    public BatchRoutePlanResult() {

    }

    public List<BatchRouteInfo> getBatchRouteInfos() {
        return batchRouteInfos;
    }

    public void setBatchRouteInfos(List<BatchRouteInfo> batchRouteInfos) {
        this.batchRouteInfos = batchRouteInfos;
    }

    /**
     * Creates the list before reading, so a list written as null comes back as an empty list
     * rather than null.
     */
    public BatchRoutePlanResult(Parcel in) {
        this.batchRouteInfos = new ArrayList<BatchRouteInfo>();
        // The class loader passed here is used to rebuild each BatchRouteInfo element that
        // writeList stored.
        in.readList(this.batchRouteInfos, BatchRoutePlanResult.class.getClassLoader());
    }

    /**
     * Must stay symmetric with the Parcel constructor, which reads exactly one list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.batchRouteInfos);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays of this type from a Parcel.
     */
    public static final Creator<BatchRoutePlanResult> CREATOR = new Creator<BatchRoutePlanResult>() {
        @Override
        public BatchRoutePlanResult createFromParcel(Parcel source) {
            return new BatchRoutePlanResult(source);
        }

        @Override
        public BatchRoutePlanResult[] newArray(int size) {
            return new BatchRoutePlanResult[size];
        }
    };

}
