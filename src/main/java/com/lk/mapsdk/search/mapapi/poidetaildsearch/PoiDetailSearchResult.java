package com.lk.mapsdk.search.mapapi.poidetaildsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * POI详情搜索返回结果对象
 */

public class PoiDetailSearchResult extends SearchResult implements Parcelable {
    public LatLngBounds bounds;            // 可视范围
    public List<PoiInfo> poiInfoList;

    /**
     * After the parent's status code, the parcel order is list then bounds, the reverse of the
     * field declarations. Keep this order matching writeToParcel rather than the declaration order.
     * A null list is read back as null.
     */
    public PoiDetailSearchResult(Parcel parcel) {
        super(parcel);
        poiInfoList = parcel.createTypedArrayList(PoiInfo.CREATOR);
        bounds = parcel.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<PoiDetailSearchResult> CREATOR = new Creator() {
        public PoiDetailSearchResult createFromParcel(Parcel source) {
            return new PoiDetailSearchResult(source);
        }

        public PoiDetailSearchResult[] newArray(int size) {
            return new PoiDetailSearchResult[size];
        }
    };

    public PoiDetailSearchResult() {

    }

    public List<PoiInfo> getPoiInfoList() {
        return poiInfoList;
    }

    public void setPoiInfoList(List<PoiInfo> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // Writes poiInfoList before bounds even though bounds is declared first. The Parcel
        // constructor depends on exactly this order.
        parcel.writeTypedList(poiInfoList);
        parcel.writeParcelable(bounds, flags);
    }
}
