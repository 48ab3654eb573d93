package com.lk.mapsdk.search.mapapi.suggestion;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 联想检索结果
 */
public class SuggestionResult extends SearchResult implements Parcelable {

    /**
     * 联想检索结果列表
     */
    public List<PoiInfo> mSuggestionResultItemList;

    /**
     * 区域范围
     */
    public LatLngBounds bounds;

    /**
     * 无参构造函数
     */
    public SuggestionResult() {
    }

    /**
     * Fields are read in the order writeToParcel at the end of this class writes them: the
     * parent's status code first, then the suggestion list, then bounds. Both methods must change
     * together.
     */
    public SuggestionResult(Parcel in) {
        super(in);
        mSuggestionResultItemList = in.createTypedArrayList(PoiInfo.CREATOR);
        bounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    /**
     * Parcelable requires this; each instance is rebuilt through the Parcel constructor.
     */
    public static final Creator<SuggestionResult> CREATOR = new Creator<SuggestionResult>() {
        @Override
        public SuggestionResult createFromParcel(Parcel in) {
            return new SuggestionResult(in);
        }

        @Override
        public SuggestionResult[] newArray(int size) {
            return new SuggestionResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取联想检索结果列表
     *
     * @return 联想检索结果列表
     */
    public List<PoiInfo> getSuggestionResult() {
        return mSuggestionResultItemList;
    }

    /**
     * 设置联想检索结果列表
     *
     * @param suggestionResult 联想检索结果列表
     */
    public void setSuggestionResult(List<PoiInfo> suggestionResult) {
        this.mSuggestionResultItemList = suggestionResult;
    }

    /**
     * 获取边界结果
     *
     * @return 边界
     */
    public LatLngBounds getBounds() {
        return bounds;
    }

    /**
     * 设置边界
     *
     * @param bounds 边界
     */
    public void setBounds(LatLngBounds bounds) {
        this.bounds = bounds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null suggestion list is written as a null marker and read back as null, not as an
        // empty list.
        dest.writeTypedList(mSuggestionResultItemList);
        dest.writeParcelable(bounds, flags);
    }
}
