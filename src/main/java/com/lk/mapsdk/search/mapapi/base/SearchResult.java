/*
 * Holds a search's status code and carries it across Android components as a Parcelable. The code
 * is the only state: writeToParcel stores it as one serializable value, the Parcel constructor
 * reads it back, and CREATOR calls that constructor to rebuild it.
 */
package com.lk.mapsdk.search.mapapi.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 检索结果类
 */
public class SearchResult implements Parcelable {

    public SearchStatusCode mSearchStatusCode;

    /**
     * 默认状态码为检索成功
     */
    public SearchResult() {
        // parseJsonResult in BaseResultParser writes a code only on failure, so a result that passes
        // it keeps this success value.
        mSearchStatusCode = SearchStatusCode.SEARCH_STATUS_CODE_SUCCESS;
    }

    public SearchResult(Parcel in) {
        // A Parcel is read in the order it was written, so any new field must be written and read
        // in the same sequence here and in writeToParcel.
        mSearchStatusCode = (SearchStatusCode) in.readSerializable();
    }

    public SearchResult(SearchStatusCode mSearchStatusCode) {
        this.mSearchStatusCode = mSearchStatusCode;
    }


    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mSearchStatusCode);
    }

    public static final Creator<SearchResult> CREATOR = new Creator() {
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };

    /**
     * 获取搜索结果状态码
     *
     * @return 搜索结果状态码
     */
    public SearchStatusCode getSearchStatusCode() {
        return mSearchStatusCode;
    }

    /**
     * 设置搜索结果状态码
     *
     * @param mSearchStatusCode 搜索结果状态码
     */
    public void setSearchStatusCode(SearchStatusCode mSearchStatusCode) {
        this.mSearchStatusCode = mSearchStatusCode;
    }
}
