// Stand-in for the map SDK's network error: the failure state and a message.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

public class LKNetWorkError {

    /**
     * The parsers read the state by name; the style loader reports its ordinal as the error code,
     * where 0 means success, so the failures start at 1.
     */
    public enum ResponseState {
        SUCCESS,
        NETWORK_ERROR,
        SERVER_ERROR,
        REQUEST_ERROR,
        INNER_ERROR
    }

    public final ResponseState state;
    public final String message;

    public LKNetWorkError(ResponseState state, String message) {
        this.state = state;
        this.message = message;
    }

    public ResponseState getState() {
        return state;
    }

    @Override
    public String toString() {
        return state + ": " + message;
    }
}
