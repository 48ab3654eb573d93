/*
 * The title bar is handled by TitleListener with code 21, and navigation inside the page goes
 * through WebViewClientImpl with code 7.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.webkit.WebView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import webclient.WebViewClientImpl;

import app.config.AppLinks;

import callbacks.TitleListener;

/**
 * Shows the order rules page from AppLinks.orderRuleUrl in a WebView. JavaScript stays at the
 * WebView default, which is off.
 */
public class OrderRuleActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_rule);

        TitleBarView2 titleBarView = (TitleBarView2) findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(new TitleListener(OrderRuleActivity.this, 21));

        webView = findViewById(R.id.webView);
        // The value is a page address, which loadUrl fetches; it is not markup.
        String html = AppLinks.orderRuleUrl;

        webView.loadUrl(html);
        // The client is attached after loadUrl is called, in the same onCreate pass.
        webView.setWebViewClient(new WebViewClientImpl(7));
    }
}
