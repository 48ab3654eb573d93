// Stand-in for AMap's UiSettings: the map's control and gesture switches.
package com.amap.api.maps;

/**
 * Setters only store flags; AMap's change the map's controls and gestures.
 */
public class UiSettings {

    public boolean rotateGesturesEnabled = true;
    public boolean myLocationButtonEnabled;
    public boolean zoomControlsEnabled = true;
    public int zoomPosition;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }
}
