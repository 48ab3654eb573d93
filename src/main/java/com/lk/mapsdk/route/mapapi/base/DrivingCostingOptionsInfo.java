/*
 * Wraps one AutoInfo and passes it through an Android Parcel by Java serialization rather than as
 * a Parcelable. For writeSerializable to accept it, AutoInfo must be Serializable.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 主要功能：汽车路线规划参数信息。
 * </p>
 */
public final class DrivingCostingOptionsInfo implements Parcelable {

  public static final Parcelable.Creator<DrivingCostingOptionsInfo> CREATOR =
      new Parcelable.Creator<DrivingCostingOptionsInfo>() {
        public DrivingCostingOptionsInfo createFromParcel(Parcel source) {
          return new DrivingCostingOptionsInfo(source);
        }

        public DrivingCostingOptionsInfo[] newArray(int size) {
          return new DrivingCostingOptionsInfo[size];
        }
      };

  public AutoInfo auto;

  public DrivingCostingOptionsInfo() {
  }

  public DrivingCostingOptionsInfo(Parcel in) {
    // The deserialized object is cast back to AutoInfo. A null that was written comes back as
    // null.
    this.auto = (AutoInfo) in.readSerializable();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public AutoInfo getAuto() {
    return auto;
  }

  public void setAuto(AutoInfo auto) {
    this.auto = auto;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The whole AutoInfo object graph is written with Java serialization, which is heavier than
    // field-by-field parcelling.
    dest.writeSerializable(auto);
  }
}
