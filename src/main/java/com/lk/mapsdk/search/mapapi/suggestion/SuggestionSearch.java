/*
 * Public entry point for suggestion (联想) search: the constructor creates one SuggestionSearchImpl,
 * and suggestionRequest checks its arguments and passes the request to it, with results arriving
 * later through the listener.
 */
package com.lk.mapsdk.search.mapapi.suggestion;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.suggestion.SuggestionSearchImpl;

/**
 * 联想检索接口，用于检索联想词
 */
public class SuggestionSearch {

    /**
     * 检索实现类
     */
    public SuggestionSearchImpl searchImpl;

    /**
     * <p>
     * 构造检索对象
     * </p>
     */
    public SuggestionSearch() {
        searchImpl = new SuggestionSearchImpl();
    }

    /**
     * <p>
     * 发起联想检索，参考SuggestionSearchOption
     * </p>
     *
     * @param searchOption     查询参数
     * @param searchResultListener 设置结果监听，用于异步结果返回
     */
    public void suggestionRequest(SuggestionSearchOption searchOption, OnSuggestionResultListener searchResultListener) {
        // A missing option is a caller error and throws, while a missing listener or
        // implementation below only logs and sends nothing.
        if (searchOption == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }
        if (searchResultListener == null) {
            LKMapSDKLog.dforce("SuggestionSearch", "Suggestion Search listener is null");
        } else if (searchImpl != null) {
            // searchImpl is a public field, so it can be null here if a caller cleared it after
            // construction.
            searchImpl.suggestionRequest(searchOption, searchResultListener);
        } else {
            LKMapSDKLog.dforce("SuggestionSearch", "Search instance is null");
        }
    }
}
