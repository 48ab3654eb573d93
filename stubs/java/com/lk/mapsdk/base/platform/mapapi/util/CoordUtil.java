// Stand-in for the map SDK's CoordUtil: conversions between WGS-84, GCJ-02 and BD-09 coordinates
// by the published formulas (GCJ-02 offsets apply inside China only).
package com.lk.mapsdk.base.platform.mapapi.util;

import com.lk.mapsdk.base.mapapi.model.LatLng;

public class CoordUtil {

    private static final double SEMI_MAJOR_AXIS = 6378245.0;
    private static final double ECCENTRICITY_SQUARED = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLng fromWGS84ToGCJ02(LatLng wgs) {
        if (outOfChina(wgs.latitude, wgs.longitude)) {
            return new LatLng(wgs.latitude, wgs.longitude);
        }
        double[] d = delta(wgs.latitude, wgs.longitude);
        return new LatLng(wgs.latitude + d[0], wgs.longitude + d[1]);
    }

    /**
     * The offset is taken at the GCJ-02 point and refined until it lands back on it.
     */
    public static LatLng fromGCJ02ToWGS84(LatLng gcj) {
        if (outOfChina(gcj.latitude, gcj.longitude)) {
            return new LatLng(gcj.latitude, gcj.longitude);
        }
        double lat = gcj.latitude;
        double lng = gcj.longitude;
        for (int i = 0; i < 10; i++) {
            double[] d = delta(lat, lng);
            double nextLat = gcj.latitude - d[0];
            double nextLng = gcj.longitude - d[1];
            boolean done = Math.abs(nextLat - lat) < 1e-9 && Math.abs(nextLng - lng) < 1e-9;
            lat = nextLat;
            lng = nextLng;
            if (done) {
                break;
            }
        }
        return new LatLng(lat, lng);
    }

    public static LatLng fromGCJ02ToBD09LL(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    public static LatLng fromBD09LLToGCJ02(LatLng bd) {
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    // 返回 {纬度偏移, 经度偏移}
    private static double[] delta(double lat, double lng) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{dLat, dLng};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
