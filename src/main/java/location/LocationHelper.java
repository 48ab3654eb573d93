/*
 * Starts location updates through the app's LocationManager, bound to the application context.
 */
package location;

import android.content.Context;

import app.location.LocationManager;

import com.amap.api.location.AMapLocationListener;

/**
 * Finds where the user is, through the app's location client.
 */
public class LocationHelper {

    public final Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        // Each call builds a new helper; using the application context keeps the helper from
        // holding on to an activity.
        return new LocationHelper(context.getApplicationContext());
    }

    public void startLocation(AMapLocationListener listener) {
        LocationManager.start(context, listener);
    }
}
