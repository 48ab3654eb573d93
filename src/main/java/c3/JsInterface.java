/*
 * Lets a map page read the car's coordinates; the host sets the two fields, and the page gets null
 * until it does.
 */
package c3;

import android.webkit.JavascriptInterface;

/**
 * 地图网页读取车辆位置的桥（网页中名为 Android）。
 */
public class JsInterface {
    public String longitude;
    public String latitude;

    @JavascriptInterface
    public String getLongitude() {
        return longitude;
    }

    @JavascriptInterface
    public String getLatitude() {
        return latitude;
    }
}
