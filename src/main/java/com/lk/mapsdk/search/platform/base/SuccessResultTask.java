package com.lk.mapsdk.search.platform.base;

import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * Posted on success. It delivers through the parser and listener its callback's request was sent
 * with.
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
        callback.parser.deliverResult(this.result, callback.listener);
    }
}
