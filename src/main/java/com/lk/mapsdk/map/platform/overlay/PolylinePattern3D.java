package com.lk.mapsdk.map.platform.overlay;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.mapapi.annotation.util.BitmapDescriptor;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Line overlay that adds an image pattern and flow animation per line. These extra settings are
 * mirrored in patternParameters, separate from lineParameters.
 */
public class PolylinePattern3D extends Polyline3D {

    /**
     * Maps line id to PolylinePattern3DOperaParameter. Unlike lineParameters, an entry is created
     * for any id passed to a setter or to getFlowEnabled/getFlowRate, whether or not addLine
     * returned it.
     */
    public ConcurrentHashMap patternParameters = new ConcurrentHashMap();

    @Keep
    public PolylinePattern3D(long ptr) {
        super(ptr);
    }

    public PolylinePattern3D() {
        // The thread is checked before the native overlay is created with the pattern prefix.
        checkThread();
        initialize(getOverlayId("OVERLAY_3D_LINE_PATTERN_ID_"));
    }

    /**
     * Sets the animation pattern for the polyline 3D.
     * @param lineId The id of the line which pattern is to be updated
     * @param pattern The image for the pattern
     */
    public PolylinePattern3D setLinePattern(int lineId, @Nullable BitmapDescriptor pattern) {
        checkThread();

        // A missing descriptor or bitmap is logged and ignored. Native state and the mirror stay
        // as they were.
        if (pattern == null || pattern.getBitmap() == null) {
            LKMapSDKLog.d("PolylinePattern3D", "mLinePattern is null or mLinePattern.getBitmap is null");
            return this;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        pattern.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, buffer);
        byte[] imgByte = buffer.toByteArray();
        // The byte count is passed alongside the encoded data.
        nativeSetLinePattern(lineId, imgByte, imgByte.length);

        PolylinePattern3DOperaParameter polyPatternParameter;
        if (patternParameters.containsKey(lineId)) {
            polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
        } else {
            polyPatternParameter = new PolylinePattern3DOperaParameter();
        }
        // The mirror keeps the descriptor, not the encoded bytes. getOverlay3dLinePattern returns
        // this same object.
        polyPatternParameter.pattern = pattern;
        patternParameters.put(lineId, polyPatternParameter);
        return this;
    }

    /**
     * Returns the pattern associated with a particular line.
     * @param lineId The id of the line
     * @return pattern
     */
    public @Nullable BitmapDescriptor getOverlay3dLinePattern(int lineId) {
        checkThread();
        // Stays null when no pattern was set for this id.
        BitmapDescriptor linePattern = null;
        if (patternParameters.containsKey(lineId)) {
            PolylinePattern3DOperaParameter polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
            if (polyPatternParameter != null) {
                linePattern = polyPatternParameter.pattern;
            }
        } else {
            LKMapSDKLog.d("PolylinePattern3D", "lineId is not exist");
        }
        return linePattern;
    }

    /**
     * Sets the property on whether the animation effect is enabled or disabled.
     * @param lineId The id of the line
     * @param flowEnabled True/False
     */
    public PolylinePattern3D setFlowEnabled(int lineId, boolean flowEnabled) {
        checkThread();
        // Sent to native before the mirror is touched. An id with no entry gets a new one with the
        // default rate and no reversal.
        nativeSetFlowEnabled(lineId, flowEnabled);
        PolylinePattern3DOperaParameter polyPatternParameter;
        if (patternParameters.containsKey(lineId)) {
            polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
        } else {
            polyPatternParameter = new PolylinePattern3DOperaParameter();
        }
        polyPatternParameter.flowEnabled = flowEnabled;
        patternParameters.put(lineId, polyPatternParameter);
        return this;
    }

    /**
     * Returns the property on whether the animation effect is enabled or disabled.
     * @param lineId The id of the line
     * @return flowEnabled
     */
    public boolean getFlowEnabled(int lineId) {
        checkThread();
        boolean flowEnabled = false;
        PolylinePattern3DOperaParameter polyPatternParameter;
        if (patternParameters.containsKey(lineId)) {
            polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
        } else {
            polyPatternParameter = new PolylinePattern3DOperaParameter();
            // The first read for an id fills the cache from native. Later reads return the cached
            // value without asking native again.
            polyPatternParameter.flowEnabled = nativeFlowEnabled(lineId);
            patternParameters.put(lineId, polyPatternParameter);
        }
        flowEnabled = polyPatternParameter.flowEnabled;
        return flowEnabled;
    }

    /**
     * Sets the property on the speed of the animation effect.
     * @param lineId The id of the line
     * @param flowRate The speed
     */
    public PolylinePattern3D setFlowRate(int lineId, float flowRate) {
        checkThread();
        nativeSetFlowRate(lineId, flowRate);
        PolylinePattern3DOperaParameter polyPatternParameter;
        if (patternParameters.containsKey(lineId)) {
            polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
        } else {
            polyPatternParameter = new PolylinePattern3DOperaParameter();
        }
        polyPatternParameter.flowRate = flowRate;
        patternParameters.put(lineId, polyPatternParameter);
        return this;
    }

    /**
     * Returns the property on the speed of the animation effect.
     * @param lineId The id of the line
     * @return flowRate
     */
    public float getFlowRate(int lineId) {
        checkThread();
        // Overwritten on every path below. The cached default is also 1.
        float flowRate = 1f;
        PolylinePattern3DOperaParameter polyPatternParameter;
        if (patternParameters.containsKey(lineId)) {
            polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
        } else {
            polyPatternParameter = new PolylinePattern3DOperaParameter();
            // Same caching as getFlowEnabled: native is consulted only when the id has no entry
            // yet.
            polyPatternParameter.flowRate = nativeFlowRate(lineId);
            patternParameters.put(lineId, polyPatternParameter);
        }
        flowRate = polyPatternParameter.flowRate;
        return flowRate;
    }

    /**
     * Sets the property whether the animation direction is reversed.
     * Only applied when the line has a pattern and flow is enabled.
     * @param lineId The id of the line
     * @param flowReversed True/False
     */
    public PolylinePattern3D setFlowReversed(int lineId, boolean flowReversed) {
        checkThread();
        // Applied only when a pattern was set and flow was enabled through this object. Otherwise
        // the call is dropped silently and nothing reaches native, so call setLinePattern and
        // setFlowEnabled first.
        if (patternParameters.containsKey(lineId)) {
            PolylinePattern3DOperaParameter polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
            if (polyPatternParameter.pattern != null && polyPatternParameter.flowEnabled) {
                nativeSetFlowReversed(lineId, flowReversed);
                polyPatternParameter.flowReversed = flowReversed;
            }
        }
        return this;
    }

    /**
     * Returns the property whether the animation direction is reversed.
     * @param lineId The id of the line
     * @return flowReversed
     */
    public boolean getFlowReversed(int lineId) {
        checkThread();
        boolean flowReversed = false;
        if (patternParameters.containsKey(lineId)) {
            PolylinePattern3DOperaParameter polyPatternParameter = (PolylinePattern3DOperaParameter)patternParameters.get(lineId);
            // The cached value is used only when the same conditions as in setFlowReversed hold.
            // Otherwise native is read on each call and the result is not cached.
            if (polyPatternParameter.pattern == null || !polyPatternParameter.flowEnabled) {
                flowReversed = nativeFlowReversed(lineId);
            } else {
                flowReversed = polyPatternParameter.flowReversed;
            }
        } else {
            flowReversed = nativeFlowReversed(lineId);
        }
        return flowReversed;
    }

    /**
     * Per-line pattern and flow state. Defaults are flow off, rate 1 and not reversed.
     */
    public class PolylinePattern3DOperaParameter {
        public BitmapDescriptor pattern; // 线的图片
        public float flowRate = 1.0f;
        public boolean flowEnabled = false;
        public boolean flowReversed = false;
    }

    /**
     * Native methods are redeclared here so JNI binds them to this class's own native functions.
     */
    @Override
    @Keep
    public native void initialize(String overlayId);

    @Keep
    public native void nativeSetLinePattern(final int id, byte[] minPatternData, int length);

    @Keep
    public native void nativeSetFlowEnabled(int id, boolean flowEnabled);

    @Keep
    public native boolean nativeFlowEnabled(int id);

    @Keep
    public native void nativeSetFlowRate(int id, float flowRate);

    @Keep
    public native float nativeFlowRate(int id);

    @Keep
    public native void nativeSetFlowReversed(int id, boolean flowReversed);

    @Keep
    public native boolean nativeFlowReversed(int id);

    @Override
    @Keep
    public native int nativeAddLine(double[] points);

    @Override
    @Keep
    public native void nativeRemoveLine(int id);

    @Override
    @Keep
    public native void nativeRemoveAllLine();

    @Override
    @Keep
    public native SelectedLineInfo[] nativeSelectedLineInfo();

    @Override
    @Keep
    public native void nativeSetLineColor(int id, String color);

    @Override
    @Keep
    public native void nativeSetLineJoin(int id, String type, float miterLimit, float roundLimit);

    @Override
    @Keep
    public native void nativeSetLineLineCap(int id, String beginLineCap, String endLineCap);

    @Override
    @Keep
    public native LinePropertyInfo nativeGetLinePropertyInfo(int id);

    @Override
    @Keep
    public native void nativeSetLineWidth(int id, float thickness);

    @Override
    @Keep
    public native void finalize() throws Throwable;
}
