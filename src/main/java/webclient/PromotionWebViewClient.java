/*
 * Decides for each link whether the page's own WebView loads it. When a page finishes, it tells
 * the host WebViewActivity by setting its loaded flag and hiding the progress bar.
 */
package webclient;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.control.WebViewActivity;

/**
 * 网页页的链接：电话和微信链接交给系统打开，其余在页内打开；页面加载完隐藏进度条（2）。
 */
public class PromotionWebViewClient extends WebViewClient {

    public final WebViewActivity host;
    public final int kind;

    public PromotionWebViewClient(WebViewActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();
        // Matched by prefix on the full URL; returning true below means the WebView never loads
        // these links itself, even when no app can open them.
        if (url.startsWith("tel:") || url.startsWith("weixin://")) {
            try {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        host.loaded = true;
        host.progressBar.setVisibility(View.GONE);
    }
}
