// Stand-in for the map SDK's MapStrictModeException, thrown by MapStrictMode.
package com.lk.mapsdk.base.platform.mapapi;

public class MapStrictModeException extends RuntimeException {
    public MapStrictModeException(String message) {
        super(message);
    }
}
