// Stand-in for the map SDK's IndoorParkInfo: an indoor car park found by a search (its id and
// name).
package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

public class IndoorParkInfo implements Parcelable {

    public String uid;
    public String name;

    public IndoorParkInfo() {
    }

    public IndoorParkInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndoorParkInfo> CREATOR = new Creator<IndoorParkInfo>() {
        @Override
        public IndoorParkInfo createFromParcel(Parcel in) {
            return new IndoorParkInfo(in);
        }

        @Override
        public IndoorParkInfo[] newArray(int size) {
            return new IndoorParkInfo[size];
        }
    };
}
