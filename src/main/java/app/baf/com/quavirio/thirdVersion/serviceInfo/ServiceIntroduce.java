/*
 * Shows the service guide page in a WebView loading AppLinks.serviceGuideUrl, under a title bar
 * headed "服务指南". The title bar's back listener receives this activity and can call goBack, which
 * runs BaseActivity's back.
 */
package app.baf.com.quavirio.thirdVersion.serviceInfo;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppLinks;
import common.app.base.core.thirdversion.serviceinfo.ServiceBackListener;
import common.app.base.core.thirdversion.serviceinfo.ServiceWebViewClient;
import app.baf.com.quavirio.weiget.TitleBar;

/**
 * 服务简介
 */

public class ServiceIntroduce extends BaseActivity {

    // 供其他包中的监听器调用
    public static void goBack(ServiceIntroduce introduce) {
        // Static bridge to back(), for listeners that hold this activity.
        introduce.back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_description);
        TitleBar header = new TitleBar(this);
        header.setTitle("服务指南");
        header.setBackListener(new ServiceBackListener(this));

        WebView webView = (WebView) findViewById(R.id.linkWebview);
        webView.loadUrl(AppLinks.serviceGuideUrl);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page navigation events in the WebView go to ServiceWebViewClient, which is given this
        // activity.
        webView.setWebViewClient(new ServiceWebViewClient(this));
    }
}
