// Stand-in for HMS location's fused location client. There is no location service here: the
// device position comes from the system property app.location ("lat,lng"), by default a point at
// Beijing Capital International Airport. Updates go to the callback on the given looper, as many
// as the request asks for, until removed.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    public static final String DEFAULT_LOCATION = "40.0799,116.6031";

    public final Context context;
    public final Map<LocationCallback, Runnable> updates = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(final LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final Handler handler = new Handler(looper == null ? Looper.getMainLooper() : looper);
        Runnable task = new Runnable() {
            int delivered;

            @Override
            public void run() {
                if (updates.get(callback) != this) {
                    return;
                }
                delivered++;
                if (delivered >= request.numUpdates) {
                    updates.remove(callback);
                } else {
                    handler.postDelayed(this, request.interval);
                }
                Location location = currentLocation();
                if (location != null) {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            }
        };
        updates.put(callback, task);
        handler.post(task);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        updates.remove(callback);
    }

    /**
     * The position of the setting; null when the setting cannot be read.
     */
    public Location currentLocation() {
        String[] parts = System.getProperty("app.location", DEFAULT_LOCATION).split(",");
        Location location = new Location("fused");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
