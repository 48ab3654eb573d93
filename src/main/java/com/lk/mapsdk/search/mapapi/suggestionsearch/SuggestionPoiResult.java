package com.lk.mapsdk.search.mapapi.suggestionsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lk.mapsdk.base.mapapi.model.LatLngBounds;
import com.lk.mapsdk.search.mapapi.base.PoiInfo;
import com.lk.mapsdk.search.mapapi.base.SearchResult;

import java.util.List;

/**
 * 输入提示检索的结果类
 *
 * <p>
 * 每个SuggestionPoiResult对象代表一次输入提示检索的所有结果
 * </p>
 *
 */
public class SuggestionPoiResult extends SearchResult implements Parcelable {

    // 输入提示的POI列表
    public List<PoiInfo> mSuggestionPois;

    // 输入提示的Bound对象
    public LatLngBounds mBounds;

    /**
     * Empty result. The suggestion list and the bounds remain null until set.
     */
    public SuggestionPoiResult() {

    }

    /**
     * Reads in the same sequence writeToParcel uses: the parent's status code, the suggestion POIs,
     * then the bounds. Null
     * values survive the round trip as null.
     */
    public SuggestionPoiResult(Parcel in) {
        super(in);
        mSuggestionPois = in.createTypedArrayList(PoiInfo.CREATOR);
        mBounds = in.readParcelable(LatLngBounds.class.getClassLoader());
    }

    public static final Creator<SuggestionPoiResult> CREATOR =
            new Creator<SuggestionPoiResult>() {
        @Override
        public SuggestionPoiResult createFromParcel(Parcel in) {
            return new SuggestionPoiResult(in);
        }

        @Override
        public SuggestionPoiResult[] newArray(int size) {
            return new SuggestionPoiResult[size];
        }
    };

    /**
     * 获取输入提示检索的POI列表
     *
     * @return 输入提示的POI列表
     */
    public List<PoiInfo> getSuggestionPois() {
        // The caller gets the stored list itself, not a copy.
        return mSuggestionPois;
    }

    /**
     * 获取输入提示检索的Bound对象
     *
     * @return 输入提示的Bound对象
     */
    public LatLngBounds getBounds() {
        return mBounds;
    }

    public void setSuggestionPois(List<PoiInfo> suggestionalPois) {
        this.mSuggestionPois = suggestionalPois;
    }

    public void setBounds(LatLngBounds bounds) {
        this.mBounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes just the two fields after the parent's status code. Their order must stay in step with
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mSuggestionPois);
        dest.writeParcelable(mBounds, flags);
    }
}
