/*
 * Shows the app share page, AppConfig.baseUrl plus "wap/index/app_share", in a WebView with
 * JavaScript enabled. The title bar is handled by ViewListener with code 11, and the share button
 * by ContactClickListener with code 15. Page navigation goes through WebViewClientImpl with code
 * 6.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AppConfig;

import webclient.WebViewClientImpl;

import buttons.ContactClickListener;

import responses.ViewListener;

public class GiftWebActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_web);

        TitleBarView2 titleBarView = (TitleBarView2) findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(new ViewListener(GiftWebActivity.this, 11));

        webView = findViewById(R.id.wv_web);
        webView.loadUrl(AppConfig.baseUrl + "wap/index/app_share");

        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on because WebView disables it by default.
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClientImpl(6));
        // The share button gets this activity, so its handler can act on the screen.
        findViewById(R.id.btn_share).setOnClickListener(new ContactClickListener(GiftWebActivity.this, 15));
    }

    public static final int DEFAULT_INDEX = 0;
}
