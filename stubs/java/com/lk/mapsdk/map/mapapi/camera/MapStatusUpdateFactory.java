// Stand-in for the map SDK's MapStatusUpdateFactory.
package com.lk.mapsdk.map.mapapi.camera;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

    public static MapStatusUpdate buildUpdateByCenter(LatLng center) {
        return new MapStatusUpdate(center, null);
    }

    public static MapStatusUpdate buildUpdateByZoomLevel(float zoom) {
        return new MapStatusUpdate(null, zoom);
    }
}
