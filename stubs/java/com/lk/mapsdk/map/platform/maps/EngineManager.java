// Stand-in for the map SDK's engine loader. There is no native engine here: init only records
// that the engine was asked for.
package com.lk.mapsdk.map.platform.maps;

public class EngineManager {

    public static boolean initialized;

    public static synchronized void init() {
        initialized = true;
    }
}
