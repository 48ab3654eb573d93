/*
 * Entry point for keyword POI search. It validates the request, then passes the option and
 * listener to the implementation created in the constructor. A null option throws an exception,
 * but a missing listener or a null implementation only produces a forced log entry, and the
 * listener is never called.
 */
package com.lk.mapsdk.search.mapapi.keywordsearch;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.keywordsearch.KeywordPoiSearchImpl;

/**
 * 关键字检索代理类
 */
public class KeywordPoiSearch {

    public KeywordPoiSearchImpl keywordPoiSearchImpl;

    public KeywordPoiSearch() {
        this.keywordPoiSearchImpl = new KeywordPoiSearchImpl();
    }

    /**
     * 发起关键字检索
     *
     * @param option   搜索参数类
     * @param listener 结果监听器
     */
    public void keywordRequest(KeywordPoiSearchOption option, OnKeywordPoiResultListener listener) {

        String error;
        // This check runs first, so a null option throws even when the listener is also null.
        if (option == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }

        if (listener == null) {
            error = "Suggestion Search listener is null";
        } else {
            if (keywordPoiSearchImpl != null) {
                keywordPoiSearchImpl.keywordRequest(option, listener);
                return;
            }
            error = "Search instance is null";
        }

        LKMapSDKLog.dforce("KeywordPoiSearch", error);
    }

}
