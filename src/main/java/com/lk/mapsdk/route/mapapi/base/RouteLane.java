/*
 * Holds the indication strings for one lane and a valid flag, and copies both through an Android
 * Parcel.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/****************************************************
 * RouteLane
 ****************************************************/
public final class RouteLane implements Parcelable {
    public String[] indications;

    public boolean valid;

    public RouteLane() {
    }

    /**
     * Parcel has no boolean read here, so the flag comes back from a byte: any non-zero byte
     * becomes true, and the byte writeToParcel writes is always 1 or 0.
     */
    public RouteLane(Parcel in) {
        indications = in.createStringArray();
        valid = in.readByte() != 0;
    }

    public static final Creator<RouteLane> CREATOR = new Creator<RouteLane>() {
        @Override
        public RouteLane createFromParcel(Parcel in) {
            return new RouteLane(in);
        }

        @Override
        public RouteLane[] newArray(int size) {
            return new RouteLane[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(indications);
        dest.writeByte((byte) (valid ? 1 : 0));
    }

    public String[] getIndications() {
        return indications;
    }

    public boolean isValid() {
        return valid;
    }

    public void setIndications(String[] indications) {
        this.indications = indications;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
