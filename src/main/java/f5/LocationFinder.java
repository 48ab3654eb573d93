/*
 * Holds what is needed to receive network-provider positions: a weak reference to the screen that
 * asked, the system LocationManager reached through the application context, and the listener that
 * receives positions.
 */
package f5;

import android.content.Context;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

/**
 * 系统定位（网络定位）：全局一份，记着发起的页面；stop 停止接收位置。
 */
public class LocationFinder {

    public static volatile LocationFinder instance;
    public static final Object lock = new Object();
    public static final String provider = LocationManager.NETWORK_PROVIDER;

    public final WeakReference<Context> contextRef;
    public final LocationManager locationManager;
    public LocationTask listener;
    public final long minTime = 5000;

    public LocationFinder(Context context) {
        contextRef = new WeakReference<>(context);
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Does nothing while no listener is assigned, so it can be called before any updates were
     * requested.
     */
    public void stop() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
