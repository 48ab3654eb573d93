package com.lk.mapsdk.search.mapapi.rectanglesearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 矩形检索的结果类
 *
 * <p>
 * 每个RectanglePoiResult对象代表一次矩形检索的所有结果
 * </p>
 *
 */
public class RectanglePoiResult extends SearchResult implements Parcelable {

    // 矩形检索的POI列表
    public List<PoiInfo> mRectanglePois;

    // 矩形检索的Bound对象
    public LatLngBounds mBounds;

    /**
     * Empty result. Both fields stay null until they are set.
     */
    public RectanglePoiResult() {

    }

    /**
     * The field order must match writeToParcel: the parent's status code first, then the rectangle
     * POIs, then the bounds. A null list or null bounds are read back as null.
     */
    public RectanglePoiResult(Parcel in) {
        super(in);
        mRectanglePois = in.createTypedArrayList(PoiInfo.CREATOR);
        mBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<RectanglePoiResult> CREATOR = new Creator<RectanglePoiResult>() {
        @Override
        public RectanglePoiResult createFromParcel(Parcel in) {
            return new RectanglePoiResult(in);
        }

        @Override
        public RectanglePoiResult[] newArray(int size) {
            return new RectanglePoiResult[size];
        }
    };

    /**
     * 获取矩形检索的POI列表
     *
     * @return 矩形检索的POI列表
     */
    public List<PoiInfo> getRectanglePois() {
        // Hands out the stored list, not a copy.
        return mRectanglePois;
    }

    /**
     * 获取矩形检索的Bound对象
     *
     * @return 矩形检索的Bound对象
     */
    public LatLngBounds getBounds() {
        return mBounds;
    }

    public void setRectanglePois(List<PoiInfo> rectanglePois) {
        this.mRectanglePois = rectanglePois;
    }

    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * After the parent's status code, writes only the list and the bounds. Any change here must be
     * mirrored in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mRectanglePois);
        dest.writeParcelable(mBounds, flags);
    }
}
