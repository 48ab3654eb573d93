/*
 * Hosts a promotional H5 page in a WebView, taking the URL and title from the intent extras
 * address and title and keeping parkID in parkId. onCreate configures the WebView for JavaScript,
 * DOM storage, zoom and a density-based default zoom, then loads the address. A WebViewClient
 * subclass records the host of each page as it starts loading in pageHost. The JavaScript object
 * exposed as baf reads that host to decide whether getPhone may return the stored phone number.
 * The back key walks the WebView history first and finishes the activity with RESULT_OK once no
 * history is left.
 */
package app.baf.com.quavirio.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AnalyticsInitializer;
import app.util.Analytics;
import app.util.UserPrefs;

import webclient.PromotionChromeClient;
import webclient.PromotionWebViewClient;



import bridge.JsBridge;


import navigation.TitleBarBackListener;

/**
 * 促销H5页面
 */
public class WebViewActivity extends BaseActivity implements View.OnKeyListener{

    public String address;
    public String title;
    public WebView webView;
    public static final int INITIAL_STATE = 0;
    public boolean loaded = false;
    public ProgressBar progressBar;
    public String parkId;
    /**
     * Written on the UI thread by onPageStarted and read by getPhone, which the WebView calls on
     * its own JavaScript thread; volatile makes the latest host visible there. Stays null until
     * the first page starts.
     */
    private volatile String pageHost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        address = getIntent().getStringExtra("address");
        title = getIntent().getStringExtra("title");
        parkId = getIntent().getStringExtra("parkID");
        TitleBarView2 tbv = findViewById(R.id.titleBar2);
        tbv.setTitle_text(title);
        tbv.setTitleOnClickListener(new TitleBarBackListener(this, 15));
        AnalyticsInitializer.init(this);
        Analytics.getInstance(this).onEvent("home_item_scene_web","点击网页");
        // Overwrites the empty default in the field declaration below, since field initializers
        // run before onCreate.
        userPhone = UserPrefs.getInstance().getCtel(this);
        webView = findViewById(R.id.wv_promotion);
        progressBar = findViewById(R.id.progress_bar);


        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setLoadWithOverviewMode(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);

        webSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mDensity = dm.densityDpi;
        Log.d("WebViewActivity", "densityDpi = " + mDensity);
        // The numbers match the DisplayMetrics buckets: 240 (high) gets FAR, 160 (medium) gets
        // MEDIUM, 120 (low) gets CLOSE. Extra-high and TV densities also get FAR, and any other
        // density falls back to MEDIUM.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new PromotionWebViewClient(this, 2) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each page start replaces the host, so getPhone compares against the most
                // recently started page.
                pageHost = Uri.parse(url).getHost();
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setOnKeyListener(this);

        //设置WebChromeClient，用于网站的进度条回调
        webView.setWebChromeClient(new PromotionChromeClient(this, 1));
        //注册并命名一个JS调用的接口
        webView.addJavascriptInterface(new JsBridge(this) {
            @JavascriptInterface
            @Override
            public String getPhone() {
                // Hands out the phone number only while the current page is on the same host as
                // the address the activity was opened with. For example, a page opened on host A
                // that navigates to host B gets an empty string. Before any page has started,
                // pageHost is null and the check lets the call through.
                if (pageHost != null && !pageHost.equals(Uri.parse(address).getHost())) {
                    return "";
                }
                return super.getPhone();
            }
        }, "baf");

        // Loading comes last so that settings, clients and the baf interface are all in place for
        // the first page.
        webView.loadUrl(address);

    }

    public String userPhone = "";


    /**
     * WebView回退-后退
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN is handled, so the matching key-up does not act a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            //在keyCode等于4的情况下，点返回键WebView会后退
            //webView.canGoBack()如果webView能后退则返回true
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                //返回上级页面
                webView.goBack();
                // Consuming the event keeps the activity open while the WebView still has history.
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // With no history left, the activity closes with RESULT_OK and the method still
                // returns false.
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
        return false;
    }


    @Override
    public final void onBack() {
        // The title-bar back button closes directly with RESULT_OK, skipping the WebView history
        // that the back key walks.
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
