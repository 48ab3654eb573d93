// Stand-in for the map SDK's key check: the key the app gave the map initializer must be set.
package com.lk.mapsdk.base.platform.mapapi.permission;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.platform.LKMapInitializer;

public class PermissionManager {

    public static final PermissionManager instance = new PermissionManager();

    public boolean permitted;

    public static PermissionManager getInstance() {
        return instance;
    }

    /**
     * Run when the service reports a key problem; the result is kept in permitted.
     */
    public void permissionCheck() {
        permitted = LKMapInitializer.isAccessTokenValid(LKMapInitializer.getAccessToken());
        if (!permitted) {
            LKMapSDKLog.dforce("PermissionManager", "Access key is missing or invalid");
        }
    }
}
