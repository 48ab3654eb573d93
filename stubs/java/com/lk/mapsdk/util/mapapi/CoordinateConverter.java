// Stand-in for the map SDK's CoordinateConverter: converts a point between WGS-84, GCJ-02 and BD-09.
package com.lk.mapsdk.util.mapapi;

import com.lk.mapsdk.base.mapapi.model.CoordType;
import com.lk.mapsdk.base.mapapi.model.LatLng;
import com.lk.mapsdk.base.platform.mapapi.util.CoordUtil;

public class CoordinateConverter {

    /**
     * Goes through GCJ-02 when neither end is GCJ-02. A null point or type gives null.
     */
    public LatLng convert(LatLng source, CoordType from, CoordType to) {
        if (source == null || from == null || to == null) {
            return null;
        }
        if (from == to) {
            return new LatLng(source.latitude, source.longitude);
        }
        LatLng gcj;
        if (from == CoordType.WGS84) {
            gcj = CoordUtil.fromWGS84ToGCJ02(source);
        } else if (from == CoordType.BD09) {
            gcj = CoordUtil.fromBD09LLToGCJ02(source);
        } else {
            gcj = source;
        }
        if (to == CoordType.WGS84) {
            return CoordUtil.fromGCJ02ToWGS84(gcj);
        } else if (to == CoordType.BD09) {
            return CoordUtil.fromGCJ02ToBD09LL(gcj);
        }
        return new LatLng(gcj.latitude, gcj.longitude);
    }
}
