/*
 * An indoor route made of start and end points, a list of steps, an int duration and a double
 * distance, carried through an Android Parcel. The Parcel order is start, end, duration, distance,
 * steps. This differs from the order the fields are declared in, so the constructor and
 * writeToParcel must change together.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * <p>
 * 主要功能：室内路线规划产生的路线实体。
 * </p>
 */
public class IndoorRouteInfo implements Parcelable {

  public static final Parcelable.Creator<IndoorRouteInfo> CREATOR =
      new Creator<IndoorRouteInfo>() {

        @Override
        public IndoorRouteInfo createFromParcel(Parcel source) {
          return new IndoorRouteInfo(source);
        }

        @Override
        public IndoorRouteInfo[] newArray(int size) {
          return new IndoorRouteInfo[size];
        }
      };

  /**
   * 起点
   */
  public IndoorPointInfo mStart;
  /**
   * 终点
   */
  public IndoorPointInfo mEnd;
  /**
   * 路线分段
   */
  public List<IndoorRouteStepInfo> mSteps;
  /**
   * 时长
   */
  public int mDuration;
  /**
   * 路线长度
   */
  public double mDistance;

  public IndoorRouteInfo() {
  }

  /**
   * Both end points are nested Parcelables rebuilt with IndoorPointInfo's class loader. Reading
   * must follow the write order exactly.
   */
  public IndoorRouteInfo(Parcel in) {
    this.mStart = in.readParcelable(IndoorPointInfo.class.getClassLoader());
    this.mEnd = in.readParcelable(IndoorPointInfo.class.getClassLoader());
    this.mDuration = in.readInt();
    this.mDistance = in.readDouble();
    // Steps are rebuilt with IndoorRouteStepInfo.CREATOR. A list written as null comes back as
    // null, not as an empty list.
    this.mSteps = in.createTypedArrayList(IndoorRouteStepInfo.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getDistance() {
    return mDistance;
  }

  public int getDuration() {
    return mDuration;
  }

  public IndoorPointInfo getEnd() {
    return mEnd;
  }

  public IndoorPointInfo getStart() {
    return mStart;
  }

  public List<IndoorRouteStepInfo> getSteps() {
    return mSteps;
  }

  public void setDistance(double distance) {
    this.mDistance = distance;
  }

  public void setDuration(int duration) {
    this.mDuration = duration;
  }

  public void setEnd(IndoorPointInfo end) {
    this.mEnd = end;
  }

  public void setStart(IndoorPointInfo start) {
    this.mStart = start;
  }

  public void setSteps(List<IndoorRouteStepInfo> steps) {
    this.mSteps = steps;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes start, end, duration, distance, then steps. This is the sequence the Parcel
    // constructor reads.
    dest.writeParcelable(this.mStart, flags);
    dest.writeParcelable(this.mEnd, flags);
    dest.writeInt(this.mDuration);
    dest.writeDouble(this.mDistance);
    // writeTypedList writes each step through its own writeToParcel, with no class name, which is
    // why the reader must be given IndoorRouteStepInfo.CREATOR.
    dest.writeTypedList(this.mSteps);
  }
}
