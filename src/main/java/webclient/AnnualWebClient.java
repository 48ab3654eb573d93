package webclient;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the annual card pages in the web view; links to other apps (tel:, weixin:) go to the app
 * that handles them.
 */
public class AnnualWebClient extends WebViewClient {

    public final int index;

    public AnnualWebClient(int index) {
        this.index = index;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // no app for this link
        }
        return true;
    }
}
