/*
 * An indoor point of interest with a name, an int type, an IndoorPointInfo coordinate and a detail
 * string, carried through an Android Parcel. The Parcel constructor reads fields in the same order
 * writeToParcel writes them: name, type, coordinate, detail.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 主要功能：室内POI。
 * </p>
 */
public class IndoorPoiInfo implements Parcelable {

  public static final Parcelable.Creator<IndoorPoiInfo> CREATOR =
      new Parcelable.Creator<IndoorPoiInfo>() {
        public IndoorPoiInfo createFromParcel(Parcel source) {
          return new IndoorPoiInfo(source);
        }

        public IndoorPoiInfo[] newArray(int size) {
          return new IndoorPoiInfo[size];
        }
      };

  /**
   * Fields are public and also have getters and setters, so they can be changed either way.
   */
  public String mName;

  public int mType;

  public IndoorPointInfo mCoordinate;

  public String mDetail;

  public IndoorPoiInfo() {
  }

  public IndoorPoiInfo(Parcel in) {
    this.mName = in.readString();
    this.mType = in.readInt();
    // The coordinate is nested as a Parcelable and rebuilt with IndoorPointInfo's class loader. A
    // null coordinate is written as null and read back as null.
    this.mCoordinate =
        in.readParcelable(IndoorPointInfo.class.getClassLoader());
    this.mDetail = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public IndoorPointInfo getCoordinate() {
    return mCoordinate;
  }

  public String getDetail() {
    return mDetail;
  }

  public String getName() {
    return mName;
  }

  public int getType() {
    return mType;
  }

  public void setCoordinate(IndoorPointInfo coordinate) {
    this.mCoordinate = coordinate;
  }

  public void setDetail(String detail) {
    this.mDetail = detail;
  }

  public void setName(String name) {
    this.mName = name;
  }

  public void setType(int type) {
    this.mType = type;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor, because Parcel fields have no names.
    dest.writeString(this.mName);
    dest.writeInt(this.mType);
    dest.writeParcelable(this.mCoordinate, flags);
    dest.writeString(this.mDetail);
  }
}
