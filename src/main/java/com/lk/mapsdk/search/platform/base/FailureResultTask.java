package com.lk.mapsdk.search.platform.base;

import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * Posted from onFailed, and the result already carries the mapped error status. Parser and
 * listener are read when it runs.
 */
public class FailureResultTask implements Runnable {

    private final SearchResult result;
    private final BaseSearch.SearchRequestCallback callback;

    public FailureResultTask(final BaseSearch.SearchRequestCallback callback, final SearchResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        BaseSearch search = callback.getSearch();
        search.parser.deliverResult(this.result, search.listener);
    }
}
