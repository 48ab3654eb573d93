// Stand-in for the map SDK's thread check: map objects may only be used on the main thread.
package com.lk.mapsdk.map.platform.utils;

import android.content.Context;
import android.os.Looper;

public class ThreadUtils {

    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static void checkThread(String tag) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(tag + ": map objects must be used on the main thread");
        }
    }
}
