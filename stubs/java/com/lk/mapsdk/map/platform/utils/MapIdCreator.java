// Stand-in for the map SDK's id source: unique numbers for features and prefixed ids for layers,
// sources and images.
package com.lk.mapsdk.map.platform.utils;

import java.util.concurrent.atomic.AtomicLong;

public class MapIdCreator {

    public static final AtomicLong counter = new AtomicLong(0);

    public static long getId() {
        return counter.incrementAndGet();
    }

    public static String createId(String prefix) {
        return prefix + counter.incrementAndGet();
    }
}
