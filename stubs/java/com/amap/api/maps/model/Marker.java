// Stand-in for AMap's Marker: a marker the map keeps until it is removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public final class Marker {

    public final AMap map;
    public final MarkerOptions options;
    public boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        map.markers.remove(this);
    }

    public void destroy() {
        remove();
    }
}
