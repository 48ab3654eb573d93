package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

/**
 * 模型图层类
 */
@Keep
public class ModelOverlay extends Overlay3d {

    /**
     * 模型图层对资源的请求观察者
     */
    public ModelOverlayObserver mModelOverlayObserver;

    @Keep
    public ModelOverlay(long nativePtr) {
        super(nativePtr);
    }

    /**
     * Uses the given id as it is, with no prefix or generated id added, unlike Point3D. The
     * implicit Overlay3d constructor runs the thread check first.
     */
    public ModelOverlay(String id) {
        initialize(id);
    }


    /**
     * 获取模型图层的资源请求观察者
     *
     * @return 模型图层的资源请求观察者
     */
    public ModelOverlayObserver getObserver() {
        return mModelOverlayObserver;
    }

    /**
     * 设置模型图层的资源请求观察者
     *
     * @param observer 模型图层资源请求观察者
     */
    public void setObserver(ModelOverlayObserver observer) {
        // observer must not be null. The field keeps the observer strongly reachable for as long
        // as this overlay is, so its finalize cannot run while this overlay still refers to it.
        // Neither observer accessor calls checkThread.
        mModelOverlayObserver = observer;
        nativeSetObserver(mModelOverlayObserver.getNativePtr());
    }

    /**
     * 设置模型图层的位置
     *
     * @param latitude  位置坐标的纬度
     * @param longitude 位置坐标的经度
     * @param height    位置坐标的相对于地面的高度
     */
    public void setPosition(double latitude, double longitude, double height) {
        checkThread();
        nativeSetPosition(latitude, longitude, height);
    }

    /**
     * 设置模型图层绕自身三个轴的旋转角度
     *
     * @param xRadian 绕x轴旋转的弧度
     * @param yRadian 绕y轴旋转的弧度
     * @param zRadian 绕z轴旋转的弧度
     */
    public void setRotation(float xRadian, float yRadian, float zRadian) {
        // All three angles are in radians, not degrees.
        checkThread();
        nativeSetRotation(xRadian, yRadian, zRadian);
    }

    /**
     * 设置模型图层的缩放比例
     *
     * @param scaleX x轴方向的缩放比例
     * @param scaleY y轴方向的缩放比例
     * @param scaleZ z轴方向的缩放比例
     */
    public void setScale(float scaleX, float scaleY, float scaleZ) {
        checkThread();
        nativeSetScale(scaleX, scaleY, scaleZ);
    }

    /**
     * 设置模型图层的透明度
     *
     * @param alpha 透明度
     */
    public void setAlpha(float alpha) {
        checkThread();
        nativeSetAlpha(alpha);
    }

    /**
     * 设置模型图层真实模型的锚点
     *
     * @param x x轴方向的锚点
     * @param y y轴方向的锚点
     * @param z z轴方向的锚点
     */
    public void setAnchorPoint(float x, float y, float z) {
        checkThread();
        nativeSetAnchorPoint(x, y, z);
    }

    @Keep
    public native void initialize(String overlay);

    /**
     * 设置模型图层的模型数据
     *
     * @param data   模型数据
     * @param length 数据长度
     */
    public void setData(byte[] data, int length) {
        // length is passed to native code unchanged, alongside the array.
        checkThread();
        nativeSetData(data, length);
    }

    /**
     * 清理内存
     */
    @Override
    @Keep
    public native void finalize() throws Throwable;

    @Keep
    public native void nativeSetPosition(double latitude, double longitude, double height);

    @Keep
    public native void nativeSetRotation(float xRadian, float yRadian, float zRadian);

    @Keep
    public native void nativeSetScale(float scaleX, float scaleY, float scaleZ);

    @Keep
    public native void nativeSetAlpha(float alpha);

    @Keep
    public native void nativeSetAnchorPoint(float x, float y, float z);

    @Keep
    public native void nativeSetData(byte[] data, int length);

    @Keep
    public native void nativeSetObserver(long observer);

}
