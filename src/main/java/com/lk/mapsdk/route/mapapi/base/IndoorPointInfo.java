/*
 * An indoor location made of a LatLng, an altitude, a floor string and a bearing, carried through
 * an Android Parcel. It can be built only from those four values or from a Parcel, and both paths
 * set all four fields. IndoorPoiInfo and IndoorRouteInfo nest it as a Parcelable.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLng;

/**
 * <p>
 * 主要功能：室内点。
 * </p>
 */
public class IndoorPointInfo implements Parcelable {

  public static final Parcelable.Creator<IndoorPointInfo> CREATOR =
      new Parcelable.Creator<IndoorPointInfo>() {
        public IndoorPointInfo createFromParcel(Parcel source) {
          return new IndoorPointInfo(source);
        }

        public IndoorPointInfo[] newArray(int size) {
          return new IndoorPointInfo[size];
        }
      };

  public LatLng mLatLng;
  public double mAltitude;
  public String mFloor;

  /**
   * Heading value; the code does not limit its range.
   */
  public double mBearing;

  /**
   * Constructor
   *
   * @param latLng      Longitude and latitude information
   * @param altitude    Height information
   * @param floor       Floor information
   * @param bearing     bearing information
   */
  public IndoorPointInfo(LatLng latLng, double altitude, String floor, double bearing) {
    this.mLatLng = latLng;
    this.mAltitude = altitude;
    this.mFloor = floor;
    this.mBearing = bearing;
  }

  public IndoorPointInfo(Parcel in) {
    // Reads in write order: LatLng as a nested Parcelable using LatLng's class loader, then
    // altitude, floor and bearing.
    this.mLatLng = in.readParcelable(LatLng.class.getClassLoader());
    this.mAltitude = in.readDouble();
    this.mFloor = in.readString();
    this.mBearing = in.readDouble();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getAltitude() {
    return mAltitude;
  }

  public double getBearing() {
    return mBearing;
  }

  public String getFloor() {
    return mFloor;
  }

  public LatLng getLatLng() {
    return mLatLng;
  }

  public void setAltitude(double altitude) {
    this.mAltitude = altitude;
  }

  public void setBearing(double bearing) {
    this.mBearing = bearing;
  }

  public void setFloor(String floor) {
    this.mFloor = floor;
  }

  public void setLatLng(LatLng latLng) {
    this.mLatLng = latLng;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor.
    dest.writeParcelable(this.mLatLng, flags);
    dest.writeDouble(this.mAltitude);
    dest.writeString(this.mFloor);
    dest.writeDouble(this.mBearing);
  }
}
