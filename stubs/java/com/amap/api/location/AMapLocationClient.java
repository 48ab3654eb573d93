// Stand-in for AMap's location client. There is no location service here: the device position
// comes from the system property app.location ("lat,lng" or "lat,lng,city"), by default a point
// at Beijing Capital International Airport. Fixes are handed to the listener on the main thread,
// once or every interval until stopped.
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String DEFAULT_LOCATION = "40.0799,116.6031,北京市";

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AMapLocationListener listener;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public boolean started;
    public int backgroundNotificationId;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    public void enableBackgroundLocation(int notificationId, Notification notification) {
        backgroundNotificationId = notificationId;
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        backgroundNotificationId = 0;
    }

    /**
     * The position of the setting; a setting that cannot be read, or that names no city when an
     * address is asked for, gives a fix with an error code.
     */
    public AMapLocation currentLocation() {
        String setting = System.getProperty("app.location", DEFAULT_LOCATION);
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        String[] parts = setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.errorCode = 1;
            location.errorInfo = "app.location is not \"lat,lng\": " + setting;
            return location;
        }
        if (option.needAddress && parts.length > 2) {
            location.city = parts[2].trim();
        } else if (option.needAddress) {
            // no address for this position: the fix fails, as a real client's does
            location.errorCode = 6;
            location.errorInfo = "no address for " + setting;
        }
        return location;
    }
}
