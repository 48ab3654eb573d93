package web;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the service description (8) and problem (9) pages in the page's own WebView.
 */
public class AppWebViewClient extends WebViewClient {

    public final int index;

    public AppWebViewClient(int index) {
        this.index = index;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
