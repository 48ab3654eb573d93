/*
 * Shows the url extra in a full-screen WebView with JavaScript, DOM storage, zoom, geolocation and
 * third-party cookies turned on. Page and chrome events go to WebViewClientImpl and
 * WebChromeClientImpl. Back, from the title bar or the system, steps through web history first and
 * finishes with RESULT_OK only when there is nothing left to go back to.
 */
package app.baf.com.quavirio.FourthVersion.caocao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import ride.WebChromeClientImpl;
import ride.WebViewClientImpl;

public class CaoCaoWebActivity extends BaseActivity {

    public WebView webView;
    public String url;
    public ContentLoadingProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_cao_cao_web);


       View main= findViewById(R.id.main);

        ViewCompat.setOnApplyWindowInsetsListener(main, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        url = getIntent().getStringExtra("url");
        boolean isOrderInTo = getIntent().getBooleanExtra("isOrderInTo", false);

        TitleBarView2 titleBarView = findViewById(R.id.titleView);
        // The title bar calls onBackPressed, so it shares the history-first behaviour.
        titleBarView.setTitleOnClickListener(this::onBackPressed);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);

        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);

        // Lets an HTTPS page load HTTP subresources instead of blocking them.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Third-party cookie acceptance is set per WebView, so this applies only to this instance.
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // 手机常用的User-Agent
        String userAgent = "Mozilla/5.0 (Linux; Android 10; SM-G975F) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/91.0.4472.124 Mobile Safari/537.36";

        // Pages see this fixed mobile Chrome identity rather than the WebView's default string.
        settings.setUserAgentString(userAgent);

        webView.setWebViewClient(new WebViewClientImpl(this, 0));
        webView.setWebChromeClient(new WebChromeClientImpl(this, 0));
        webView.loadUrl(url);
    }

    @Override
    public final void onBackPressed() {
        // After following two links, two back presses return to the first page, and a third
        // finishes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
