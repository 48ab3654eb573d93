package webclient;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the gift page (6) and the order rules page (7) in the page's own WebView.
 */
public class WebViewClientImpl extends WebViewClient {

    public final int index;

    public WebViewClientImpl(int index) {
        this.index = index;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
