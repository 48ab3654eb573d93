/*
 * Gives a web page the logged-in user's phone number; only the method marked @JavascriptInterface
 * can be called from the page.
 */
package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import app.util.UserPrefs;

/**
 * 网页里的 window.baf：取得当前用户的手机号。
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getPhone() {
        // Returns the stored ctel, or "" when no user has logged in.
        return UserPrefs.getInstance().getCtel(activity);
    }
}
