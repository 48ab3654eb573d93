/*
 * Reads back the style of a line drawn by the native engine. Loading the class runs
 * EngineManager.init() once, before any native method here can be called. Each getter first checks
 * the calling thread through ThreadUtils, then asks the native object behind nativePtr for one
 * value: width, color, begin and end cap types, join style, or the miter and round limits. Nothing
 * is cached, so every call goes to native code again.
 */
package com.lk.mapsdk.map.platform.overlay;

import android.graphics.Color;

import androidx.annotation.Keep;

import com.lk.mapsdk.map.platform.maps.EngineManager;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

public class LinePropertyInfo {

    /**
     * Handle to the native line style. Only the constructor that takes a pointer sets it; the
     * no-argument constructor leaves it at 0.
     */
    @Keep
    public long nativePtr;

    static {
        EngineManager.init();
    }

    public LinePropertyInfo() {
        checkThread();
    }

    @Keep
    public LinePropertyInfo(long nativePtr) {
        checkThread();
        this.nativePtr = nativePtr;
    }

    public void checkThread() {
        ThreadUtils.checkThread("LK-Map-Model-LinePropertyInfo");
    }

    /**
     * 获取线段宽度
     *
     * @return 线段宽度
     */
    public float getLineWidth() {
        checkThread();
        return nativeGetLineWidth();
    }

    /**
     * 获取线段颜色
     *
     * @return 返回颜色值，ARGB
     */
    public int getLineColor() {
        checkThread();
        float[] color = nativeLineColor();
        // color[0] is used as alpha, then red, green and blue, each in the 0..1 range that
        // Color.argb(float...) expects. The native array must therefore hold at least four floats.
        // For example, {1, 1, 0, 0} packs to opaque red, 0xFFFF0000.
        return Color.argb(color[0], color[1], color[2], color[3]);
    }

    /**
     * 获取线段起点端点类型
     *
     * @return 线段起点端点类型
     */
    public String getBeginLineCapType() {
        checkThread();
        return nativeGetLineBeginCapType();
    }

    /**
     * 获取线段终点端点类型
     *
     * @return 线段终点端点类型
     */
    public String getEndLineCapType() {
        checkThread();
        return nativeGetLineEndCapType();
    }

    /**
     * 获取线段转折连接处的样式
     *
     * @return 线段转折连接处的样式
     */
    public String getJoinStyle() {
        checkThread();
        return nativeGetLineJoinType();
    }

    /**
     * 获取线段转折连接处尖部特殊处理长度
     *
     * @return 线段转折连接处尖部特殊处理长度
     */
    public float getMiterLimit() {
        checkThread();
        return nativeGetJoinMiterLimit();
    }

    /**
     * 获取线段转折连接处圆角特殊处理角度
     *
     * @return 线段转折连接处圆角特殊处理角度
     */
    public float getRoundLimit() {
        checkThread();
        return nativeGetJoinRoundLimit();
    }

    @Keep
    public native String nativeGetLineBeginCapType();

    @Keep
    public native String nativeGetLineEndCapType();

    @Keep
    public native String nativeGetLineJoinType();

    @Keep
    public native float nativeGetLineWidth();

    @Keep
    public native float[] nativeLineColor();

    @Keep
    public native float nativeGetJoinMiterLimit();

    @Keep
    public native float nativeGetJoinRoundLimit();
}
