package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

import com.lk.mapsdk.map.platform.maps.EngineManager;
import com.lk.mapsdk.map.platform.utils.ThreadUtils;

/**
 * Wrapper for one picked point on a line. Every value is read from native through nativePtr.
 */
public class SelectedLineInfo {
    @Keep
    public long nativePtr;

    static {
        // Runs once when the class is first initialized, before any native method here can be
        // called.
        EngineManager.init();
    }

    public SelectedLineInfo() {
        checkThread();
    }

    /**
     * Kept so native code can build instances from a pointer.
     */
    @Keep
    public SelectedLineInfo(long nativePtr) {
        checkThread();
        this.nativePtr = nativePtr;
    }

    /**
     * Every constructor and getter calls this with the same tag.
     */
    public void checkThread() {
        ThreadUtils.checkThread("LK-Map-Model-SelectedLineInfo");
    }

    /**
     * Returns the line ID.
     * @return line id
     */
    public int getId() {
        checkThread();
        return nativeGetID();
    }

    /**
     * Returns the latitude of the selected point.
     * @return double
     */
    public double getLatitude() {
        checkThread();
        return nativeGetLatitude();
    }

    /**
     * Returns the longitude of the selected point.
     * @return double
     */
    public double getLongitude() {
        checkThread();
        return nativeGetLongitude();
    }

    /**
     * Returns the height of the selected point.
     * @return double
     */
    public double getGetHeight() {
        checkThread();
        return nativeGetHeight();
    }

    @Keep
    public native int nativeGetID();

    @Keep
    public native double nativeGetLatitude();

    @Keep
    public native double nativeGetLongitude();

    @Keep
    public native double nativeGetHeight();
}
