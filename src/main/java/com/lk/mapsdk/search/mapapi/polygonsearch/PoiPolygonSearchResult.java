package com.lk.mapsdk.search.mapapi.polygonsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 多边形范围搜索结果
 */
public class PoiPolygonSearchResult extends SearchResult implements Parcelable {

    /**
     * 检索结果poi结果列表
     */
    public List<PoiInfo> poiInfoList;

    /**
     * 区域范围
     */
    public LatLngBounds bounds;


    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    /**
     * 设置结果poi结果列表
     *
     * @param poiInfoList 结果poi结果列表
     */
    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 设置区域范围
     *
     * @param bounds 区域范围
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    public PoiPolygonSearchResult() {
    }

    /**
     * Fields are read in the order writeToParcel writes them: the parent's status code first, then
     * the typed POI list, then bounds. Changing one order without the other misreads the parcel.
     */
    public PoiPolygonSearchResult(Parcel in) {
        super(in);
        poiInfoList = in.createTypedArrayList(PoiInfo.CREATOR);
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    /**
     * Parcelable requires this; each instance is rebuilt through the Parcel constructor.
     */
    public static final Creator<PoiPolygonSearchResult> CREATOR = new Creator<PoiPolygonSearchResult>() {
        @Override
        public PoiPolygonSearchResult createFromParcel(Parcel in) {
            return new PoiPolygonSearchResult(in);
        }

        @Override
        public PoiPolygonSearchResult[] newArray(int size) {
            return new PoiPolygonSearchResult[size];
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
