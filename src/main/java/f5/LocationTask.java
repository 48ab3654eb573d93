/*
 * Receives system position updates and passes each one to the callback object, but only when that
 * object is a LocationCallbackTask. Any other value, null included, drops the position.
 */
package f5;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import z8.LocationCallbackTask;

/**
 * 系统定位的监听：每次位置交给回调。
 */
public class LocationTask implements LocationListener {

    public Object callback;

    @Override
    public void onLocationChanged(Location location) {
        if (callback instanceof LocationCallbackTask) {
            ((LocationCallbackTask) callback).onLocation(location);
        }
    }

    /**
     * Status and provider changes are not passed on, so the callback hears nothing when the
     * provider is switched off.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
