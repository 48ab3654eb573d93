package com.lk.mapsdk.search.platform.base;

import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * Posted on success. It reads the parser and listener from the owning search when it runs, not
 * when it was posted.
 */
public class SuccessResultTask implements Runnable {

    private final SearchResult result;
    private final BaseSearch.SearchRequestCallback callback;

    public SuccessResultTask(final BaseSearch.SearchRequestCallback callback, final SearchResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        BaseSearch search = callback.getSearch();
        search.parser.deliverResult(this.result, search.listener);
    }
}
