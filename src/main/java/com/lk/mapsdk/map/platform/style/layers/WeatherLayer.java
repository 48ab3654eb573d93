/*
 * Wraps a native weather layer: each public call checks the thread and forwards to a native
 * method. The id constructor stores the layer and source ids and then initializes the native side,
 * and setWeather checks the region before passing it on.
 */
package com.lk.mapsdk.map.platform.style.layers;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;

/**
 * {@link WeatherLayer}天气图层
 *
 */
public class WeatherLayer extends Layer {
    public static final String TAG = "WeatherLayer";

    /**
     * Only the id constructor sets these two fields; a layer built from a native pointer leaves
     * them null.
     */
    public String mSourceId;
    public String mLayerId;

    @Keep
    public WeatherLayer(long nativePtr){
        super(nativePtr);
    }

    /**
     * Create the weather layer
     * <p>
     * 创建天气图层
     *
     * @param layerId the layer id
     * @param sourceId the source id
     */
    @Keep
    public WeatherLayer(@NonNull String layerId, @NonNull String sourceId){
        this.mSourceId = sourceId;
        this.mLayerId = layerId;
        initialize(layerId,sourceId);
    }

    @Keep
    private native void initialize(@NonNull String layerId, @NonNull String sourceId);


    /**
     * 设置天气类型
     * @param weatherType 天气类型
     * @param region 可选天气显示范围，长度必须为4，不设置为null
     */
    public void setWeather(String weatherType, double[] region){
        checkThread();
        if(region == null){
            // A null region becomes four zeros, so the native call always gets an array of length
            // 4.
            region = new double[4];
        }
        // Any other length, such as 3 or 5, is logged and the call returns without touching the
        // native side.
        if(region.length != 4){
            LKMapSDKLog.e(TAG, "region length must be 4");
            return;
        }

        nativeSetWeather(weatherType, region);
    }

    @Keep
    private native void nativeSetWeather(@NonNull String weatherType, double[] region);


    /**
     * Returns this layer so calls can be chained.
     */
    public WeatherLayer withProperties(@NonNull PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    @Override
    @Keep
    public native void finalize() throws Throwable;
}
