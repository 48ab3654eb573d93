// Stand-in for the map SDK's log helper, written to android.util.Log.
package com.lk.mapsdk.base.platform.mapapi.util;

import android.util.Log;

public class LKMapSDKLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dforce(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void dforce(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
