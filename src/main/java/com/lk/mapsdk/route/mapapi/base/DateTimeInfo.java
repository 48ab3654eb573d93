/*
 * A type code and a string value that can travel through an Android Parcel, written and read in
 * that order.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 主要功能：时间信息。
 * </p>
 */
public final class DateTimeInfo implements Parcelable {

  public static final Parcelable.Creator<DateTimeInfo> CREATOR =
      new Parcelable.Creator<DateTimeInfo>() {
        public DateTimeInfo createFromParcel(Parcel source) {
          return new DateTimeInfo(source);
        }

        public DateTimeInfo[] newArray(int size) {
          return new DateTimeInfo[size];
        }
      };

  public int type;

  public String value;

  public DateTimeInfo() {
  }

  public DateTimeInfo(Parcel in) {
    // Reads back in the order writeToParcel wrote: the int, then the string.
    this.type = in.readInt();
    this.value = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getType() {
    return type;
  }

  public String getValue() {
    return value;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order must match the Parcel constructor.
    dest.writeInt(type);
    dest.writeString(value);
  }
}
