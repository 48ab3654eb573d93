/*
 * Shows the membership level page from AppConfig.levelUrl in a WebView with JavaScript enabled,
 * and keeps link navigation inside that WebView. The title bar back button leaves through
 * closePage.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AppConfig;
import app.baf.com.quavirio.weiget.TitleBar;

public class VipLevalActivity extends BaseActivity{
    public WebView webView;



    public static void goBack(VipLevalActivity context){
        context.closePage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_leval);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("会员等级");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(VipLevalActivity.this);
            }
        });

        webView = findViewById(R.id.wb_webview);
        webView.loadUrl(AppConfig.levelUrl);

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Wide viewport mode makes the WebView honour the page's viewport meta tag when laying the
        // page out.
        settings.setUseWideViewPort(true);

        // Returning false keeps tapped links loading in this WebView rather than opening another
        // app.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }
}
