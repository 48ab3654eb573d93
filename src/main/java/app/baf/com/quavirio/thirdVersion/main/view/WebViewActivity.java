/*
 * Shows one web page from the launch intent's url under a title bar and exposes a JavaScript
 * object named baf whose getPhone returns the stored phone number. The WebViewClient records each
 * page's host as it starts loading, and getPhone compares that host with the launch url's host,
 * returning an empty string when they differ. Every link is loaded inside this WebView, and any
 * load with an SSL error is cancelled.
 */
package app.baf.com.quavirio.thirdVersion.main.view;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.util.ToastUtil;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

public class WebViewActivity extends BaseActivity {
    public WebView webView;
    public String title = "";
    public String url = "";
    public String phone = "";
    /**
     * Written in onPageStarted on the UI thread and read by getPhone on the JavaScript bridge
     * thread, hence volatile; null until the first page starts.
     */
    private volatile String pageHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bf_activity_web_view);
        phone = UserPrefs.getInstance().getCtel(this);
        webView = findViewById(R.id.wv);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");        //标题栏
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(title);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        WebSettings settings = webView.getSettings();
        //支持H5调用原声JAVA代码的参数 起一个名字 "baf"
        webView.addJavascriptInterface(new JsBridge(), "baf");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //高版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http resources on https pages; the SDK check is needed because
            // setMixedContentMode exists only from Lollipop on.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        //支持js
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        //支持localstorage，多页面共享数据
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true); // support zoom
        settings.setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageHost = Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(
                        "javascript:window.handler.getContent(document.body.innerHTML);");
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error rather than proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Both overloads, the request-based one and the older string-based one, load the
                // target in this view and return true, so navigation stays inside the app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.loadUrl(url);

    }

    public final class JsBridge{
        @JavascriptInterface
        public String getPhone(){
            // The phone is returned only when no page has started yet or the current page's host
            // equals the launch url's host; when the two hosts differ the result is an empty
            // string.
            if (pageHost != null && !pageHost.equals(Uri.parse(url).getHost())) {
                return "";
            }
            ToastUtil.showText(WebViewActivity.this, phone);
            return phone;
        }
    }
}
