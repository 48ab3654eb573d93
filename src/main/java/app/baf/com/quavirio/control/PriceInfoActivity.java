/*
 * Shows the pricing page in a WebView with JavaScript enabled and keeps every link navigation
 * inside the view. It records a price_desc analytics event carrying the stored phone each time the
 * activity is created. Page start and end are reported to analytics on resume and pause.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppLinks;
import app.util.Analytics;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class PriceInfoActivity extends BaseActivity{
    public WebView webView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_info);
        webView=(WebView)this.findViewById(R.id.wv_web);
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("计费标准");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PriceInfoActivity.closeActivity(PriceInfoActivity.this);
            }
        });
        webView.loadUrl(AppLinks.priceUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.i("web",AppLinks.priceUrl);
        webView.setWebViewClient(new WebViewClient(){

            // Returning false for every request makes the WebView load each link itself, rather
            // than handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });

        // The event is sent from onCreate, so it fires on every creation of the activity,
        // including recreation after a configuration change.
        String phone= UserPrefs.getInstance().getCtel(this);
        Analytics.getInstance(this).onEvent("price_desc", phone);
    }
    public static void closeActivity(PriceInfoActivity a)
    {
        a.closePage();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("价格说明");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("价格说明");
    }
}
