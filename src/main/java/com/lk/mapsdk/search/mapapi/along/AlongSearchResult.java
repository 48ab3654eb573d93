package com.lk.mapsdk.search.mapapi.along;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 沿途检索返回结果类，包含检索结果列表和区域范围
 */
public class AlongSearchResult extends SearchResult implements Parcelable {

    /**
     * 沿途检索poi点
     */
    public List<PoiInfo> poiInfoList;

    /**
     * 区域范围
     */
    public LatLngBounds bounds;


    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 设置检索结果
     *
     * @param poiInfoList 检索结果列表
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    /**
     * 设置检索区域范围
     *
     * @param bounds 检索区域范围
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public AlongSearchResult() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: the parent's status code first, then
     * the typed POI list, then bounds. Changing one order without the other misreads the parcel.
     */
    public AlongSearchResult(Parcel in) {
        super(in);
        poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    /**
     * Parcelable requires this; each instance is rebuilt through the Parcel constructor.
     */
    public static final Creator<AlongSearchResult> CREATOR = new Creator<AlongSearchResult>() {
        @Override
        public AlongSearchResult createFromParcel(Parcel in) {
            return new AlongSearchResult(in);
        }

        @Override
        public AlongSearchResult[] newArray(int size) {
            return new AlongSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null poiInfoList is written as a null marker, and createTypedArrayList reads it back
        // as null rather than as an empty list.
        dest.writeTypedList(poiInfoList);
        dest.writeParcelable(bounds, flags);
    }

}
