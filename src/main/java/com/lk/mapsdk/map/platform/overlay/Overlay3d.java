/*
 * Common base for 3D overlays backed by a native object. It runs EngineManager.init when the class
 * loads and keeps the native handle in nativePtr. Id and visibility go through native calls, each
 * made after a thread check. Subclasses either wrap an existing handle or call their own native
 * initialize with an id built by getOverlayId.
 */
package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

import com.lk.mapsdk.map.platform.maps.EngineManager;
import com.lk.mapsdk.map.platform.utils.MapIdCreator;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

@Keep
public abstract class Overlay3d {

    static {
        EngineManager.init();
    }

    /**
     * nativePtr
     */
    @Keep
    public long nativePtr;

    public static final String TAG = "LK-Map-Model-Overlay";

    /**
     * Overlay3d构造
     */
    public Overlay3d() {
        // nativePtr stays 0 here. Point3D's no-argument constructor runs this one, then its own
        // native initialize.
        checkThread();
    }

    /**
     * Overlay3d构造
     *
     * @param nativePtr ptr
     */
    @Keep
    public Overlay3d(long nativePtr) {
        checkThread();
        this.nativePtr = nativePtr;
    }

    /**
     * 检测线程
     */
    public void checkThread() {
        ThreadUtils.checkThread(TAG);
    }

    /**
     * 获取当前图层的id
     *
     * @return id
     */
    public String getId() {
        checkThread();
        return nativeGetId();
    }

    /**
     * 获取可视属性
     *
     * @return true:可视
     */
    public boolean getVisible() {
        checkThread();
        return nativeGetVisible();
    }

    /**
     * 设置可见状态
     *
     * @param visible 开关
     */
    public void setVisible(boolean visible) {
        checkThread();
        nativeSetVisible(visible);
    }

    /**
     * 获取图层ID
     *
     * @param overlay id 前缀
     * @return 全局标识 id
     */
    public String getOverlayId(String overlay) {
        // Neither checks the thread nor touches native state. The prefix goes to MapIdCreator,
        // which is how Point3D builds its id before native initialization.
        return MapIdCreator.createId(overlay);
    }

    @Keep
    public native String nativeGetId();

    @Keep
    public native boolean nativeGetVisible();

    @Keep
    public native void nativeSetVisible(boolean visible);

    public long getNativePtr() {
        return nativePtr;
    }
}
