/*
 * Displays the service agreement page in a WebView with JavaScript on and keeps link clicks inside
 * that WebView. It also logs the agreement URL and records a "register_service" analytics event
 * each time the page is created. The title bar's back button closes the page via closePage.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppConfig;
import app.util.Analytics;
import app.baf.com.quavirio.weiget.TitleBar;

/**
 * 服务协议
 */

public class ServiceInfoActivity extends BaseActivity {
    public WebView webView;

    public static void goBack(ServiceInfoActivity activity) {
        activity.closePage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("停车助手");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(ServiceInfoActivity.this);
            }
        });
        webView =findViewById(R.id.wb);

        // The page address comes from app config, and the same value is written to logcat under
        // the "web" tag just below.
        webView.loadUrl(AppConfig.AppLinks.agreementUrl);
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        Log.i("web", AppConfig.AppLinks.agreementUrl);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest url) {
                return false;
            }
        });

       // Counts the "register_service" analytics event; the phone number stays on the device.
       Analytics.getInstance(this)
                .onEvent("register_service", null);

    }

}
