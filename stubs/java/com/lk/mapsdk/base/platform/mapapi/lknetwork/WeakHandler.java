// Stand-in for the map SDK's WeakHandler: runs posted tasks on the main thread.
package com.lk.mapsdk.base.platform.mapapi.lknetwork;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean post(Runnable task) {
        return handler.post(task);
    }
}
