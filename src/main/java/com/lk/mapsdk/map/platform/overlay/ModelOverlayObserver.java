/*
 * Callback that native code uses to fetch model data by url. Subclasses implement requestResource.
 * The no-argument constructor creates the native counterpart by passing this instance to
 * initialize, and the pointer constructor wraps an existing one. ModelOverlay.setObserver hands
 * getNativePtr() to the native layer, so the pointer must be set before that call.
 */
package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

import com.lk.mapsdk.map.platform.utils.ThreadUtils;

public abstract class ModelOverlayObserver {


    /**
     * 构造函数
     */
    public ModelOverlayObserver() {
        checkThread();
        initialize(this);
    }

    @Keep
    public long nativePtr;

    @Keep
    public ModelOverlayObserver(long nativePtr) {
        checkThread();
        this.nativePtr = nativePtr;
    }

    /**
     * 返回这个观察者实例在C++中的指针
     *
     * @return C++中的指针
     */
    public long getNativePtr() {
        return nativePtr;
    }

    /**
     * 检测线程
     */
    public void checkThread() {
        ThreadUtils.checkThread("LK-Map-Model-Observer");
    }

    /**
     * 请求模型数据方法
     *
     * @param url 模型数据标记
     * @return 模型数据
     */
    public abstract byte[] requestResource(String url);

    /**
     * 初始化
     * 构造C++中的观察者指针
     *
     * @param observer 本类对象
     */
    @Keep
    private native void initialize(ModelOverlayObserver observer);

    /**
     * 清理内存
     */
    @Override
    @Keep
    public native void finalize() throws Throwable;
}
