// Stand-in for the map SDK's MapView: a plain FrameLayout that draws no map. It holds the map
// object (camera, style, overlays), follows the lifecycle calls and keeps the controls' switches.
package com.lk.mapsdk.map.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.map.platform.LKMapInitializer;
import com.lk.mapsdk.map.platform.maps.NativeMap;

public class MapView extends FrameLayout {

    public static final String STATE_LATITUDE = "lk_map_latitude";
    public static final String STATE_LONGITUDE = "lk_map_longitude";
    public static final String STATE_ZOOM = "lk_map_zoom";

    public final NativeMap nativeMap = new NativeMap();
    public final LKMap map;

    public boolean zoomControlsShown;
    public boolean compassViewShown;
    public boolean scaleBarViewShown;
    public boolean started;
    public boolean resumed;
    public boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 图标资源按地图的 Context 读取
        if (LKMapInitializer.getApplicationContext() == null) {
            LKMapInitializer.mContext = context.getApplicationContext();
        }
        map = new LKMap(this, nativeMap);
    }

    public LKMap getMap() {
        return map;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        nativeMap.resize(w, h);
    }

    /**
     * Restores the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            nativeMap.center = new LatLng(savedInstanceState.getDouble(STATE_LATITUDE), savedInstanceState.getDouble(STATE_LONGITUDE));
            nativeMap.zoom = savedInstanceState.getDouble(STATE_ZOOM);
        }
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
        if (!destroyed) {
            destroyed = true;
            map.destroy();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble(STATE_LATITUDE, nativeMap.center.latitude);
        outState.putDouble(STATE_LONGITUDE, nativeMap.center.longitude);
        outState.putDouble(STATE_ZOOM, nativeMap.zoom);
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showCompassView(boolean show) {
        compassViewShown = show;
    }

    public void showScaleBarView(boolean show) {
        scaleBarViewShown = show;
    }
}
