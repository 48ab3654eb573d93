/*
 * Wraps one shared AMap location client. getInstance creates it once, startLocation sets the
 * listener and starts locating, and stop ends locating and tells the listener. Fixes and errors
 * from AMap are passed on to whichever listener is current.
 */
package core.app.common.lib.location;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 定位：单次或持续定位，位置交给 LocationListener
 */
public class LocationClient {

    public static LocationClient instance;

    public AMapLocationClient client;
    public LocationListener listener;

    public LocationClient(Activity activity) {
        // The application context keeps the client independent of the activity that created it.
        client = new AMapLocationClient(activity.getApplicationContext());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (listener == null) {
                    return;
                }
                // A null location or a nonzero error code is reported as an error, with -1
                // standing for a null location.
                if (location == null || location.getErrorCode() != 0) {
                    listener.onLocationError(location == null ? -1 : location.getErrorCode());
                } else {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    /**
     * Only the first caller's activity is used. Later calls return the same client whatever they
     * pass.
     */
    public static synchronized LocationClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new LocationClient(activity);
        }
        return instance;
    }

    // once 为 true 时只定位一次
    public void startLocation(LocationListener listener, boolean once) {
        // Replaces any earlier listener, so only the latest caller receives results.
        this.listener = listener;
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(once);
        client.setLocationOption(option);
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
        if (listener != null) {
            listener.onLocationStop();
        }
    }
}
