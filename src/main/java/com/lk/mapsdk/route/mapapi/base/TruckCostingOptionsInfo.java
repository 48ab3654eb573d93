/*
 * Wraps a single TruckInfo and sends it through an Android Parcel with Java serialization instead
 * of a CREATOR. For that reason writeSerializable only compiles here if TruckInfo implements
 * Serializable.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/****************************************************
 * TruckCostingOptionsInfo
 ****************************************************/
public final class TruckCostingOptionsInfo implements Parcelable {
    public TruckInfo truck;

    public TruckCostingOptionsInfo() {
    }

    public TruckCostingOptionsInfo(Parcel in) {
        // readSerializable returns a Serializable, so the cast to TruckInfo is needed. It restores
        // whatever writeToParcel stored, and returns null if null was written.
        truck = (TruckInfo) in.readSerializable();
    }

    public static final Creator<TruckCostingOptionsInfo> CREATOR = new Creator<TruckCostingOptionsInfo>() {
        @Override
        public TruckCostingOptionsInfo createFromParcel(Parcel in) {
            return new TruckCostingOptionsInfo(in);
        }

        @Override
        public TruckCostingOptionsInfo[] newArray(int size) {
            return new TruckCostingOptionsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(truck);
    }

    public TruckInfo getTruck() {
        return truck;
    }

    public void setTruck(TruckInfo truck) {
        this.truck = truck;
    }
}
