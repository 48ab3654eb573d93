package common.app.base.core.thirdversion.serviceinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the guide's links in its own web view; a phone link opens the dialler.
 */
public class ServiceWebViewClient extends WebViewClient {

    public Activity activity;

    public ServiceWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
