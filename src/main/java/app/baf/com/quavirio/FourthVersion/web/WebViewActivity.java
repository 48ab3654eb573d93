package app.baf.com.quavirio.FourthVersion.web;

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
import app.baf.com.quavirio.base.BaseActivity;

import shared.app.core.common.util.AccountUtil;
import shared.app.core.common.util.ActivityUtil;

public class WebViewActivity extends BaseActivity {


    public String title ="";
    public String url="";
    public String phone ="";
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427423);
        phone = AccountUtil.getInstance().getPhone(this);

        webView = (WebView)findViewById(2131232142);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        TitleBarView2 titleBar = (TitleBarView2) findViewById(2131231564);
        titleBar.setTitle_text(title);
        titleBar.setTitleOnClickListener(new TitleBarView2.OnTitleBarClickListener() {
            @Override
            public void onTitleBackClick() {
                goBack();
            }

            @Override
            public void onTitleLeftClick() {

            }

            @Override
            public void onTitleRightClick() {

            }
        });

        WebSettings ws = webView.getSettings();
        webView.addJavascriptInterface(new PhoneInterface(), "baf");
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= 21) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        ws.setJavaScriptEnabled(true);
        ws.setBlockNetworkImage(false);
        ws.setDomStorageEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);
        ws.setAppCacheEnabled(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if(url.contains("tel")){
                    String a = url.substring(url.lastIndexOf(":")+1);
                    ActivityUtil.callPhone(a,WebViewActivity.this);

                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                if(url1.contains("tel")){
                    String a = url1.substring(url1.lastIndexOf(":")+1);
                    ActivityUtil.callPhone(a,WebViewActivity.this);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                webView.loadUrl("javascript:window.handler.getContent(document.body.innerHTML);");
                super.onPageFinished(webView, s);
            }
        });
        webView.loadUrl(url);
    }

    public final class PhoneInterface {


        @JavascriptInterface
        public String getPhone() {
            return WebViewActivity.this.phone;
        }
    }
}
