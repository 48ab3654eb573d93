// Stand-in for the map SDK's initializer state: the coordinate type results are given in and the
// app's context.
package com.lk.mapsdk.base.platform.mapapi.initializer;

import android.content.Context;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.map.platform.LKMapInitializer;

public class SDKInitializerImpl {

    /**
     * The app places its points in GCJ-02, so search results are converted to it.
     */
    public static CoordType coordType = CoordType.GCJ02;

    public static CoordType getCoordType() {
        return coordType;
    }

    /**
     * The context the map initializer was given; null before it runs.
     */
    public static Context getSdkUserContext() {
        return LKMapInitializer.getApplicationContext();
    }
}
