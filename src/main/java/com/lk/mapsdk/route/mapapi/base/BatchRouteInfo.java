/*
 * Holds two parallel lists, durations and distances, for a batch route result and carries them
 * through an Android Parcel. The Parcel constructor reads durations then distances, the same order
 * in which writeToParcel writes them. The single-value getters return the first entry of each
 * list.
 */
package com.lk.mapsdk.route.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 主要功能：批量路线信息。
 * </p>
 */
public final class BatchRouteInfo implements Parcelable {

  /**
   * Android uses CREATOR to rebuild instances and arrays from a Parcel.
   */
  public static final Parcelable.Creator<BatchRouteInfo> CREATOR =
      new Parcelable.Creator<BatchRouteInfo>() {
        public BatchRouteInfo createFromParcel(Parcel source) {
          return new BatchRouteInfo(source);
        }

        public BatchRouteInfo[] newArray(int size) {
          return new BatchRouteInfo[size];
        }
      };

  public List<Double> durations;

  public List<Double> distances;


  public BatchRouteInfo() {
  }

  public BatchRouteInfo(Parcel in) {
    this.durations = new ArrayList<>();
    // readList appends into the fresh list given to it, so both fields are non-null after
    // unparcelling even when the lists were empty.
    in.readList(durations, BatchRouteInfo.class.getClassLoader());

    this.distances = new ArrayList<>();
    in.readList(distances, BatchRouteInfo.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getDistance() {
    // Returns the first distance, or 0.0 when the list is null or empty. For example, [1200.5,
    // 300.0] gives 1200.5.
    return distances != null && !distances.isEmpty() ? distances.get(0) : 0.0;
  }

  public List<Double> getDistances() {
    return distances;
  }

  public double getDuration() {
    // Same rule as getDistance, applied to durations.
    return durations != null && !durations.isEmpty() ? durations.get(0) : 0.0;
  }

  public List<Double> getDurations() {
    return durations;
  }

  public void setDistances(List<Double> distances) {
    this.distances = distances;
  }

  public void setDurations(List<Double> durations) {
    this.durations = durations;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the Parcel constructor; swapping these two lines would swap the
    // lists on the receiving side.
    dest.writeList(durations);
    dest.writeList(distances);
  }
}
