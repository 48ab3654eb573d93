/*
 * Entry point for geocoding and reverse geocoding. It checks the arguments, then passes the option
 * and listener to the implementation built in the constructor. A null option throws, while a null
 * listener only writes a forced log line and sends no callback.
 */
package com.lk.mapsdk.search.mapapi.geocoder;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.search.platform.geocoder.GeoCoderImpl;

/**
 * 地理编码/逆地理编码检索
 */
public class GeoCoder {

    public GeoCoderImpl geoCoderImpl;

    public GeoCoder() {
        this.geoCoderImpl = new GeoCoderImpl();
    }

    /**
     * 发起地理编码/逆地理编码搜索
     *
     * @param option   搜索参数类
     * @param listener 监听器
     */
    public void geoCoderRequest(GeoCoderOptions option, OnGeoCoderResultListener listener) {
        String error;
        if (option == null) {
            throw new IllegalArgumentException("LKMapSDKException: search option is null, please check!");
        }

        if (listener == null) {
            error = "GeoCoder Search listener is null";
        } else {
            // The field is public and can be set to null, which turns the request into a logged
            // no-op.
            if (geoCoderImpl != null) {
                geoCoderImpl.geoCoderRequest(option, listener);
                return;
            }
            error = "GeoCoder Search instance is null";
        }

        LKMapSDKLog.dforce("GeoCoder", error);
    }

}
