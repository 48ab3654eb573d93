package com.lk.mapsdk.search.platform.base;

import com.lk.mapsdk.search.mapapi.base.SearchResult;

/**
 * Posted from onFailed, and the result already carries the mapped error status. It delivers
 * through the parser and listener its callback's request was sent with.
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
        callback.parser.deliverResult(this.result, callback.listener);
    }
}
