package com.lk.mapsdk.search.mapapi.polygonsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 多边形检索的结果类
 *
 * <p>
 * 每个PolygonPoiResult对象代表一次多边形检索的所有结果
 * </p>
 *
 */
public class PolygonPoiResult extends SearchResult implements Parcelable {

    // 多边形检索的POI列表
    public List<PoiInfo> mPolygonPois;

    // 多边形检索的Bound对象
    public LatLngBounds mBounds;

    /**
     * Empty result. Both fields stay null until the setters or a parser fill them.
     */
    public PolygonPoiResult() {

    }

    /**
     * Reads in the order writeToParcel writes: the parent's status code first, then the POI list,
     * then the bounds. A list written as null comes back as null.
     */
    public PolygonPoiResult(Parcel in) {
        super(in);
        mPolygonPois = in.createTypedArrayList(PoiInfo.CREATOR);
        mBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<PolygonPoiResult> CREATOR = new Creator<PolygonPoiResult>() {
        @Override
        public PolygonPoiResult createFromParcel(Parcel in) {
            return new PolygonPoiResult(in);
        }

        @Override
        public PolygonPoiResult[] newArray(int size) {
            return new PolygonPoiResult[size];
        }
    };

    /**
     * 获取多边形检索的POI列表
     *
     * @return 多边形检索的POI列表
     */
    public List<PoiInfo> getPolygonPois() {
        // Returns the stored list itself, so changes made to it show up in this result.
        return mPolygonPois;
    }

    /**
     * 获取多边形检索的Bound对象
     *
     * @return 多边形检索的Bound对象
     */
    public LatLngBounds getBounds() {
        return mBounds;
    }

    public void setPolygonPois(List<PoiInfo> polygonPois) {
        this.mPolygonPois = polygonPois;
    }

    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the parent's status code, only the POI list and the bounds are written. Keep this order
     * matched with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mPolygonPois);
        dest.writeParcelable(mBounds, flags);
    }
}
