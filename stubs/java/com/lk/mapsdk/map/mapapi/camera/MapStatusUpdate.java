// Stand-in for the map SDK's MapStatusUpdate: a camera change (a new centre, a new zoom, or both).
package com.lk.mapsdk.map.mapapi.camera;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class MapStatusUpdate {

    public final LatLng center;
    public final Float zoom;

    public MapStatusUpdate(LatLng center, Float zoom) {
        this.center = center;
        this.zoom = zoom;
    }
}
