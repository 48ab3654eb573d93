/*
 * Holds the outcome of one reverse geocoding request: a POI list and a bounding box, on top of
 * whatever SearchResult itself stores. Parcelable support lets the object be written to and
 * rebuilt from a Parcel. The Parcel constructor and writeToParcel must handle the same fields in
 * the same order, and both public fields can also be written directly without the setters.
 */
package com.lk.mapsdk.search.mapapi.reversegeocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 逆地理编码的检索结果类
 *
 * <p>
 * 每个ReverseGeoCoderResult对象代表一次逆地理编码的所有结果
 * </p>
 *
 */
public class ReverseGeoCoderResult extends SearchResult implements Parcelable {

    /**
     * 逆地理编码的POI结果列表
     */
    public List<PoiInfo> poiInfoList;

    /**
     * 逆地理编码的Bound对象
     */
    public LatLngBounds bounds;


    /**
     * Leaves both fields null until the setters or direct field writes fill them.
     */
    public ReverseGeoCoderResult() {

    }

    public ReverseGeoCoderResult(Parcel in) {
        super(in);
        // Read after the parent's data and before bounds, mirroring writeToParcel; a list written
        // as null comes back null.
        poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<ReverseGeoCoderResult> CREATOR = new Creator<ReverseGeoCoderResult>() {
        @Override
        public ReverseGeoCoderResult createFromParcel(Parcel in) {
            return new ReverseGeoCoderResult(in);
        }

        @Override
        public ReverseGeoCoderResult[] newArray(int size) {
            return new ReverseGeoCoderResult[size];
        }
    };

    /**
     * 获取逆地理编码的结果的POI列表
     *
     * @return 逆地理编码的POI列表
     */
    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    /**
     * 获取逆地理编码的Bound对象
     *
     * @return 逆地理编码的Bound对象
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 设置逆地理编码的结果的POI列表
     *
     * @param poiInfoList 逆地理编码的结果的POI列表
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        // Stores the caller's list itself, not a copy, so later changes to that list show in this
        // result.
        this.poiInfoList = poiInfoList;
    }

    /**
     * 设置逆地理编码的Bound对象
     * @param bounds 逆地理编码的Bound对象
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the parent's status code, only poiInfoList and bounds are written, in this order. The
     * Parcel constructor depends on that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(poiInfoList);
        dest.writeParcelable(bounds, flags);
    }
}
