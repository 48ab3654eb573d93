// Stand-in for AMap's MapView: a plain FrameLayout that draws no map and holds the map object.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {

    public final AMap map = new AMap();
    public boolean resumed;
    public boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap_zoom")) {
            map.cameraTarget = new LatLng(savedInstanceState.getDouble("amap_latitude"), savedInstanceState.getDouble("amap_longitude"));
            map.zoom = savedInstanceState.getFloat("amap_zoom");
        }
    }

    public void onResume() {
        // This stub only sets a flag; AMap's MapView resumes map rendering here.
        resumed = true;
    }

    public void onDestroy() {
        destroyed = true;
        map.setMyLocationEnabled(false);
        map.markers.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap_latitude", map.cameraTarget.latitude);
        outState.putDouble("amap_longitude", map.cameraTarget.longitude);
        outState.putFloat("amap_zoom", map.zoom);
    }
}
