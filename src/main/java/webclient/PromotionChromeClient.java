/*
 * Forwards each progress update to the host WebViewActivity's progress bar, which the host must
 * create before pages load.
 */
package webclient;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.baf.com.quavirio.control.WebViewActivity;

/**
 * 网页页的加载进度显示在进度条上（1）。
 */
public class PromotionChromeClient extends WebChromeClient {

    public final WebViewActivity host;
    public final int kind;

    public PromotionChromeClient(WebViewActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        host.progressBar.setProgress(newProgress);
        // Shown while loading, e.g. at 40, and hidden at 100.
        host.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
