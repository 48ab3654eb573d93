/*
 * Shows the page named by the intent's "url" extra in a WebView, under a title bar that shows the
 * "title" extra. It also exposes the value from UserPrefs.getCtel to that page's script as
 * window.baf.getPhone(). The WebView client turns tel: links into calls through callPhone, records
 * the host of each page as it starts loading, and cancels any page with a certificate error.
 * getPhone reads that recorded host, which it shares with the client across threads, and hands out
 * the phone only while the current page is on the same host as the starting url.
 */
package app.baf.com.quavirio.FourthVersion.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.util.UserPrefs;

public class WebViewActivity extends BaseActivity {


    public String title ="";
    public String url="";
    public String phone ="";
    /**
     * Written on the UI thread in onPageStarted and read on the bridge thread that runs
     * JavascriptInterface methods, hence volatile; it stays null until the first page starts.
     */
    private volatile String pageHost;
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        phone = UserPrefs.getInstance().getCtel(this);

        webView = (WebView)findViewById(R.id.webView);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        TitleBarView2 titleBar = (TitleBarView2) findViewById(R.id.titleBar);
        titleBar.setTitle_text(title);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                goBack();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

        WebSettings ws = webView.getSettings();
        // Registered before the first loadUrl so that the starting page already sees the baf
        // object.
        webView.addJavascriptInterface(new PhoneInterface(), "baf");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later a secure page may not pull in plain-http resources; older
            // platforms keep their default.
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if(url.startsWith("tel:")){
                    // Keeps what follows the last colon, so tel:12345 gives 12345; returning true
                    // stops the WebView from trying to load the tel: link itself.
                    String a = url.substring(url.lastIndexOf(":")+1);
                    callPhone(a);
                    return true;
                }
                return false;
            }

            // Older platforms call this String overload instead of the request one, so it applies
            // the same tel: rule.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                if(url1.startsWith("tel:")){
                    String a = url1.substring(url1.lastIndexOf(":")+1);
                    callPhone(a);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Here url is the parameter, the page actually loading, not the field; each new
                // page updates the host that getPhone checks.
                pageHost = Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Runs script in the finished page that passes its body HTML to
                // window.handler.getContent.
                webView.loadUrl("javascript:window.handler.getContent(document.body.innerHTML);");
                super.onPageFinished(webView, s);
            }
        });
        webView.loadUrl(url);
    }

    public final class PhoneInterface {


        @JavascriptInterface
        public String getPhone() {
            // Compares the current page host with the host of the url field from the intent, and a
            // different host gets an empty string. While pageHost is still null, before any page
            // has started, the phone is returned.
            if (pageHost != null && !pageHost.equals(Uri.parse(url).getHost())) {
                return "";
            }
            return WebViewActivity.this.phone;
        }
    }
}
