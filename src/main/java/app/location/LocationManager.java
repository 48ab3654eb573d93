/*
 * Starts a one-shot AMap location request that reports to the given listener, and tears the client
 * down again. start stores a new client and its options in static fields; stop stops and destroys
 * that client and clears the reference. start should be followed by stop before it is called
 * again, because start overwrites the static client.
 */
package app.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationManager {
    public static AMapLocationClientOption clientOption;
    public static AMapLocationClient client;

    public static void start(Context context, AMapLocationListener listener) {
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        client.setLocationListener(listener);

        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // One-shot mode delivers a single fix to the listener rather than a stream, and
        // setOnceLocationLatest asks for the latest available fix.
        clientOption.setOnceLocation(true);
        clientOption.setOnceLocationLatest(true);
        clientOption.setInterval(1000);
        // Asks for address data, which is where the city read by LocationHelper comes from.
        clientOption.setNeedAddress(true);
        client.setLocationOption(clientOption);
        client.startLocation();
    }

    public static void stop() {

        // Does nothing when start has not run or stop has already run.
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
