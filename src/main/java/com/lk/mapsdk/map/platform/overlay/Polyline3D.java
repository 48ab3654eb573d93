package com.lk.mapsdk.map.platform.overlay;

import androidx.annotation.Keep;

import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.LKMapSDKLog;
import com.lk.mapsdk.map.platform.utils.ColorUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Line overlay holding many lines, each keyed by the int id that nativeAddLine returns. Style
 * values are mirrored in lineParameters, so the getters read Java state. Only getLinePropertyInfo
 * and getSelectedLineInformation ask the native side.
 */
public class Polyline3D extends Overlay3d {

    /**
     * Maps line id to Polyline3DOperaParameter. An id is present only from addLine until
     * removeLine or removeAllLine, and the setters act only on ids found here.
     */
    public ConcurrentHashMap lineParameters = new ConcurrentHashMap();

    /**
     * Wraps an existing native object from its pointer. It is kept so native code can construct
     * it, and it does not call initialize.
     */
    @Keep
    public Polyline3D(long ptr) {
        super(ptr);
    }

    /**
     * Creates a new native overlay whose id getOverlayId builds from the line prefix.
     */
    public Polyline3D() {
        initialize(getOverlayId("OVERLAY_3D_LINE_ID_"));
    }

    /**
     * Add a line.
     * @param coordinates list of LatLng
     * @return the id of the line
     */
    public int addLine(List<LatLng> coordinates) {
        checkThread();
        // Each point is flattened as lat, lon, alt. Two points give a 6-element array [lat0, lon0,
        // alt0, lat1, lon1, alt1]. An empty list passes a zero-length array.
        double[] latlngAlt = new double[3 * coordinates.size()];
        int index = 0;
        for (LatLng latLngAlt : coordinates){
            latlngAlt[index] = latLngAlt.getLatitude();
            latlngAlt[index + 1] = latLngAlt.getLongitude();
            latlngAlt[index + 2] = latLngAlt.getAltitude();
            index += 3;
        }
        // The returned id is the key for every later call on this line. It must exist before the
        // mirror entry is created.
        int lineId = nativeAddLine(latlngAlt);

        Polyline3DOperaParameter polyParameter = new Polyline3DOperaParameter();
        // Stores the caller's list itself, so later edits to that list show in getPoints but are
        // not sent to the native line.
        polyParameter.points = coordinates;
        lineParameters.put(lineId, polyParameter); // 放入 lineParameters 对应 id 的 对象
        return lineId;
    }

    /**
     * Sets line join style of the Polyline 3D.
     * @param lineId The id of the line.
     * @param type join style
     * @param miterLimit miter limit
     * @param roundLimit round limit
     */
    public Polyline3D setLineJoin(int lineId, String type, float miterLimit , float roundLimit) {
        checkThread();
        // Unknown ids are only logged. The call still returns this, so a chain of setters
        // continues.
        if (lineParameters.containsKey(lineId)) {
            // Native state is updated before the mirror. If the native call throws, the mirror
            // keeps the old value.
            nativeSetLineJoin(lineId, type, miterLimit, roundLimit);
            if (lineParameters.get(lineId) == null) {
                Polyline3DOperaParameter polyParameter = new Polyline3DOperaParameter();
                polyParameter.joinStyle = type;
                polyParameter.miterLimit = miterLimit;
                polyParameter.roundLimit = roundLimit;
                lineParameters.put(lineId, polyParameter);
            } else {
                Polyline3DOperaParameter polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
                polyParameter.joinStyle = type;
                polyParameter.miterLimit = miterLimit;
                polyParameter.roundLimit = roundLimit;
            }
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }

        return this;
    }

    /**
     * Sets the begin and end line cap types of the Polyline 3D.
     * @param lineId The id of the line.
     */
    public Polyline3D setLineLineCap(int lineId, String beginLineCap, String endLineCap) {
        checkThread();
        if (lineParameters.containsKey(lineId)) {
            nativeSetLineLineCap(lineId, beginLineCap, endLineCap);
            if (lineParameters.get(lineId) == null) {
                Polyline3DOperaParameter polyParameter = new Polyline3DOperaParameter();
                polyParameter.beginCapType = beginLineCap;
                polyParameter.endCapType = endLineCap;
                lineParameters.put(lineId, polyParameter);
            } else {
                Polyline3DOperaParameter polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
                polyParameter.beginCapType = beginLineCap;
                polyParameter.endCapType = endLineCap;
            }
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return this;
    }

    /**
     * Sets line color of the Polyline 3D.
     * @param lineId The id of the line which color is to be updated.
     * @param color The color.
     */
    public Polyline3D setLineColor(int lineId, int color) {
        checkThread();
        if (lineParameters.containsKey(lineId)) {
            // The native side takes an RGBA string while the mirror keeps the int, so getLineColor
            // returns the value exactly as passed.
            nativeSetLineColor(lineId, ColorUtils.colorToRgbaString(color));
            if (lineParameters.get(lineId) == null) {
                Polyline3DOperaParameter polyParameter = new Polyline3DOperaParameter();
                polyParameter.lineColor = color;
                lineParameters.put(lineId, polyParameter);
            } else {
                Polyline3DOperaParameter polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
                polyParameter.lineColor = color;
            }
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return this;
    }

    /**
     * Returns the Polyline 3D color of a particular line.
     * @param lineId The id of the line.
     * @return color
     */
    public int getLineColor(int lineId) {
        // Returns 0 for an unknown id. A known line never given a color reads the default
        // 0xFFFFFFFF.
        int color = 0;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            color = polyParameter.lineColor;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return color;
    }

    /**
     * Returns the Polyline 3D join style of a particular line.
     * @param lineId The id of the line.
     * @return joinStyle
     */
    public String getJoinStyle(int lineId) {
        // Returns null for an unknown id, and "round" for a known line whose join was never set.
        String joinStyle = null;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            joinStyle = polyParameter.joinStyle;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return joinStyle;
    }

    /**
     * Returns the Polyline 3D join style round limit of a particular line.
     * @param lineId The id of the line.
     * @return roundLimit
     */
    public float getRoundLimit(int lineId) {
        // Returns 0 for unknown ids, and also for known lines until setLineJoin supplies a value.
        float roundLimit = 0.0f;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            roundLimit = polyParameter.roundLimit;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return roundLimit;
    }

    /**
     * Returns the Polyline 3D join style miter limit of a particular line.
     * @param lineId The id of the line.
     * @return miterLimit
     */
    public float getMiterLimit(int lineId) {
        // Returns 0 for an unknown id. A known line reads 10 until setLineJoin changes it.
        float miterLimit = 0.0f;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            miterLimit = polyParameter.miterLimit;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return miterLimit;
    }

    /**
     * Returns the Polyline 3D line begin cap style of a particular line.
     * @param lineId The id of the line.
     * @return lineCapType
     */
    public String getBeginLineCapType(int lineId) {
        checkThread();
        // Returns null for unknown ids, and "round" for a known line whose caps were never set.
        String beginLineCapType = null;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            beginLineCapType = polyParameter.beginCapType;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return beginLineCapType;
    }

    /**
     * Returns the Polyline 3D line end cap style of a particular line.
     * @param lineId The id of the line.
     * @return lineCapType
     */
    public String getEndLineCapType(int lineId) {
        String endLineCapType = null;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            endLineCapType = polyParameter.endCapType;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return endLineCapType;
    }

    /**
     * Sets line width of the Polyline 3D.
     * @param lineId The id of the line which thickness is to be updated.
     * @param thickness Line width.
     */
    public Polyline3D setLineWidth(int lineId, float thickness) {
        checkThread();
        if (lineParameters.containsKey(lineId)) {
            nativeSetLineWidth(lineId, thickness);
            if (lineParameters.get(lineId) == null) {
                Polyline3DOperaParameter polyParameter = new Polyline3DOperaParameter();
                polyParameter.lineWidth = thickness;
                lineParameters.put(lineId, polyParameter);
            } else {
                Polyline3DOperaParameter polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
                polyParameter.lineWidth = thickness;
            }
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return this;
    }

    /**
     * Returns the Polyline 3D width of a particular line.
     * @param lineId The id of the line.
     * @return lineWidth
     */
    public float getLineWidth(int lineId) {
        // Returns 0 both for an unknown id and for a line whose width was never set, so the result
        // cannot tell the two apart.
        float lineWidth = 0.0f;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            lineWidth = polyParameter.lineWidth;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return lineWidth;
    }

    /**
     * Returns the latitude/longtitude at the specified line id provided.
     * @param lineId The id of the line.
     */
    public List<LatLng> getPoints(int lineId) {
        // Returns the list stored by addLine, not a copy. Returns null for an unknown id.
        List<LatLng> pointPolyline = null;
        if (lineParameters.containsKey(lineId)) {
            Polyline3DOperaParameter polyParameter;
            if (lineParameters.get(lineId) == null) {
                polyParameter = new Polyline3DOperaParameter();
                lineParameters.put(lineId, polyParameter);
            } else {
                polyParameter = (Polyline3DOperaParameter)lineParameters.get(lineId);
            }
            pointPolyline = polyParameter.points;
        } else {
            LKMapSDKLog.d("Polyline3D", "lineId is not exist");
        }
        return pointPolyline;
    }

    /**
     * Returns the line associated style of a particular line.
     * @param lineId The id of the line.
     * @return LinePropertyInfo
     */
    public LinePropertyInfo getLinePropertyInfo(int lineId) {
        // Read from the native side, not from lineParameters.
        checkThread();
        return nativeGetLinePropertyInfo(lineId);
    }

    /**
     * Returns the map selected line information.
     * @return SelectedLineInfo
     */
    public SelectedLineInfo[] getSelectedLineInformation() {
        checkThread();
        return nativeSelectedLineInfo();
    }

    /**
     * Remove a specific line object.
     * @param lineId The id of the line which should be removed.
     */
    public void removeLine(int lineId) {
        checkThread();
        // Native removal comes first, then the id leaves the mirror. After that, setters for this
        // id only log.
        nativeRemoveLine(lineId);
        lineParameters.remove(lineId);
    }

    /**
     * Remove all lines object.
     */
    public void removeAllLine() {
        checkThread();
        // Clears every line, so all earlier ids become unknown to the setters and getters.
        nativeRemoveAllLine();
        lineParameters.clear();
    }

    @Keep
    public native void initialize(String overlayId);

    @Keep
    public native LinePropertyInfo nativeGetLinePropertyInfo(int id);

    @Keep
    public native int nativeAddLine(double[] points);

    @Keep
    public native void nativeSetLineColor(int lineId, String color);

    @Keep
    public native void nativeSetLineJoin(int lineId, String type, float miterLimit, float roundLimit);

    @Keep
    public native void nativeSetLineLineCap(int lineId, String beginLineCap, String endLineCap);

    @Keep
    public native void nativeSetLineWidth(int lineId, float thickness);

    @Keep
    public native void nativeRemoveLine(int lineId);

    @Keep
    public native void nativeRemoveAllLine();

    @Keep
    public native SelectedLineInfo[] nativeSelectedLineInfo();

    @Override
    @Keep
    public native void finalize() throws Throwable;

    /**
     * Java-side copy of one line's style. It is a non-static inner class, so each instance holds a
     * reference to its Polyline3D. The field defaults are what the getters return until a setter
     * runs.
     */
    public class Polyline3DOperaParameter {
        /**
         * ARGB value, so opaque white.
         */
        public int lineColor = 0xFFFFFFFF;
        public float lineWidth;
        public List<LatLng> points;
        public String beginCapType = "round";
        public String endCapType = "round";

        public String joinStyle = "round";
        public float miterLimit = 10f;
        public float roundLimit;
    }
}
