// Stand-in for the map SDK's request key helper: the key is the access token the app gave the
// map initializer.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

import com.lk.mapsdk.map.platform.LKMapInitializer;

public class LKRequestHeaderUtil {

    public static String getMapSDKApiKey() {
        String key = LKMapInitializer.getAccessToken();
        return key == null ? "" : key;
    }
}
