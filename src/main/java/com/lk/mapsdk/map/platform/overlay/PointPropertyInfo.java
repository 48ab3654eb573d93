/*
 * Read-only view of a native marker's state, returned by Point3D.getPointPropertyInfo. Loading the
 * class runs EngineManager.init first. Each getter checks the calling thread, then returns what
 * the native object behind nativePtr reports for position, height, rotation, scale, alpha or
 * anchor. Nothing is cached here, so each call goes to native code again and can differ from
 * Point3D's own cached getters.
 */
package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

import com.lk.mapsdk.map.platform.maps.EngineManager;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

public class PointPropertyInfo {

    static {
        EngineManager.init();
    }

    /**
     * Set only by the constructor that takes a pointer; the no-argument constructor leaves it at
     * 0.
     */
    @Keep
    public long nativePtr;

    /**
     * 构造
     */
    public PointPropertyInfo() {
        checkThread();
    }

    /**
     * 构造
     *
     * @param nativePtr 指针地址
     */
    @Keep
    public PointPropertyInfo(long nativePtr) {
        checkThread();
        this.nativePtr = nativePtr;
    }

    /**
     * 检测线程
     */
    public void checkThread() {
        ThreadUtils.checkThread("LK-Map-Model-PointPropertyInfo");
    }

    /**
     * 获取浮标的位置
     *
     * @return 经纬度
     */
    public double[] getPosLatLon() {
        // Per the method's doc, the array holds latitude and longitude. Height is read separately
        // through getPosHeight.
        checkThread();
        return nativeGetPosLatLon();
    }

    /**
     * 获取浮标的高度
     *
     * @return 高度
     */
    public double getPosHeight() {
        checkThread();
        return nativeGetPosHeight();
    }

    /**
     * 获取浮标绕自身各个轴的旋转信息
     *
     * @return 各个轴的旋转信息
     */
    public float[] getGetRotation() {
        checkThread();
        return nativeGetRotation();
    }

    /**
     * 获取浮标绕自身各个轴的缩放信息
     *
     * @return 横、纵向的获取信息
     */
    public float[] getScale() {
        // The array comes straight from native code; its length is not checked here.
        checkThread();
        return nativeGetScale();
    }

    /**
     * 获取浮标的透明度
     *
     * @return 透明度
     */
    public float getGetAlpha() {
        checkThread();
        return nativeGetAlpha();
    }

    /**
     * 获取浮标的锚点
     *
     * @return 横、纵向的获取信息
     */
    public float[] getAnchorPoint() {
        // The doc lists horizontal and vertical components, matching the two values
        // Point3D.setAnchorPoint sends.
        checkThread();
        return nativeGetAnchorPoint();
    }

    @Keep
    public native double[] nativeGetPosLatLon();

    @Keep
    public native double nativeGetPosHeight();

    @Keep
    public native float[] nativeGetRotation();

    @Keep
    public native float[] nativeGetScale();

    @Keep
    public native float nativeGetAlpha();

    @Keep
    public native float[] nativeGetAnchorPoint();
}
