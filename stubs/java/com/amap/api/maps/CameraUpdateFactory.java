// Stand-in for AMap's CameraUpdateFactory.
package com.amap.api.maps;

public class CameraUpdateFactory {

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate(amount);
    }
}
