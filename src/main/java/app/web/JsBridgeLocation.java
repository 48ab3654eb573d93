/*
 * Carries a location as two coordinate strings and a label for page script in a WebView. Only the
 * @JavascriptInterface getters are callable from JavaScript, and getName returns the label.
 */
package app.web;

import android.webkit.JavascriptInterface;

public class JsBridgeLocation {
    public String locationX;
    @JavascriptInterface
    public String getLocationX(){
        return locationX;
    }

    public String locationY;
    @JavascriptInterface
    public String getLocationY(){
        return locationY;
    }

    public String label;
    @JavascriptInterface
    public String getName(){
        return label;
    }

    public JsBridgeLocation(String locationX, String locationY, String label) {
        this.locationX=locationX;
        this.locationY=locationY;
        this.label=label;
    }
}
