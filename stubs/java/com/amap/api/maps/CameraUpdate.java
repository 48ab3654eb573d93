// Stand-in for AMap's CameraUpdate: a change of the map's zoom.
package com.amap.api.maps;

public final class CameraUpdate {

    public final float zoomBy;

    public CameraUpdate(float zoomBy) {
        this.zoomBy = zoomBy;
    }
}
