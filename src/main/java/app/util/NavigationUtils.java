/*
 * Checks whether the navigation app is installed by whether its data folder exists, and builds its
 * navi launch uri from coordinates given as text.
 */
package app.util;

import java.io.File;

/**
 * 高德地图导航：是否已安装，以及导航到某坐标的调起地址。
 */
public class NavigationUtils {

    public static final String AMAP_PACKAGE = "com.autonavi.minimap";

    public static boolean isAmapInstalled() {
        return new File("/data/data/" + AMAP_PACKAGE).exists();
    }

    /**
     * 高德地图导航地址，lat/lon 为高德坐标。
     */
    public static String buildNaviUri(String lat, String lon) {
        // lat and lon go into the uri as given, without encoding.
        return "androidamap://navi?sourceApplication=app.baf.com.quavirio&lat=" + lat + "&lon=" + lon + "&dev=0&style=2";
    }
}
