/*
 * Entry point for suggestion POI search. It checks the option and listener, then forwards both to
 * the implementation object built by the constructor. Only a null option raises an exception. A
 * null listener, or an implementation field reassigned to null, ends in a forced log line with no
 * result delivered.
 */
package com.lk.mapsdk.search.mapapi.suggestionsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.suggestionsearch.SuggestionPoiSearchImpl;

/**
 * sug检索代理类
 */
public class SuggestionPoiSearch {

    public SuggestionPoiSearchImpl suggestionPoiSearchImpl;

    public SuggestionPoiSearch() {
        this.suggestionPoiSearchImpl = new SuggestionPoiSearchImpl();
    }

    /**
     * 发起sug检索
     *
     * @param option   搜索参数类
     * @param listener 结果监听器
     */
    public void suggestionRequest(SuggestionPoiSearchOption option, OnSuggestionPoiResultListener listener) {

        String error;
        if (option == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }

        if (listener == null) {
            error = "Suggestion Search listener is null";
        } else {
            // Because this field is public, it may be null here, and the request is then dropped
            // with a log rather than an exception.
            if (suggestionPoiSearchImpl != null) {
                suggestionPoiSearchImpl.suggestionRequest(option, listener);
                return;
            }
            error = "Search instance is null";
        }

        LKMapSDKLog.dforce("SuggestionPoiSearch", error);
    }

}
