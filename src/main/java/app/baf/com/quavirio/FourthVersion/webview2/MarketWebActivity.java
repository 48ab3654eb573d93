/*
 * Opens the web page given by the intent's "address" extra in a WebView, under a title bar showing
 * the "title" extra, with two text views that each place a call to a fixed number. onCreate reads
 * the extras and then runs initViews. initViews binds the views from the layout, configures the
 * WebView for zoom, file access, storage and geolocation, starts the load, and wires the title
 * bar's left button to finish. Location requests from the page are passed on to
 * ShareWebActivity.askForLocation.
 */
package app.baf.com.quavirio.FourthVersion.webview2;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

public class MarketWebActivity extends BaseActivity implements View.OnClickListener {

    public String address;
    public String title;

    public TitleBarView2 titleBar;
    public WebView webView;

    public TextView firstPhoneView;
    public TextView secondPhoneView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_web);
        // Both extras are read before initViews, which uses them for the title text and for the
        // page load.
        address=getIntent().getStringExtra("address");
        title =getIntent().getStringExtra("title");


        initViews();
    }


    /**
     * Must run after setContentView, since each lookup below searches the layout it set.
     */
    public final void initViews(){
        titleBar = (TitleBarView2) findViewById(R.id.titleBar);
        webView = (WebView)findViewById(R.id.webView);
        firstPhoneView = (TextView)findViewById(R.id.firstPhoneView);
        secondPhoneView = (TextView)findViewById(R.id.secondPhoneView);

        titleBar.setTitle_text(title);
        firstPhoneView.setOnClickListener(this);
        secondPhoneView.setOnClickListener(this);
        WebSettings settings = webView.getSettings();

        /*默认设置*/
        settings.setJavaScriptEnabled(true);//设置JavaScript是否可用
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        settings.setAllowFileAccess(true);//设置可以访问文件
        settings.setBuiltInZoomControls(true);//设置支持缩放
        settings.setSupportZoom(true);//设置支持放大按钮
        settings.setLoadWithOverviewMode(true);//自适应大小
        try {//设置应用缓存api
            // Looked up by reflection so the call compiles and runs even where the method is
            // absent; any exception is swallowed and the setting is skipped.
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(settings, true);
        } catch (Exception ignored) {
        }
        settings.setLightTouchEnabled(true);
        //启用地理定位
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        settings.setTextSize(WebSettings.TextSize.NORMAL);  //设置文字大小为标准大小


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, compatibility mode lets a secure page load some insecure
            // resources, looser than the NEVER_ALLOW policy in WebViewActivity.
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

                // The page's origin and the callback go to ShareWebActivity, which answers the
                // location request; the default handler is called afterwards.
                ShareWebActivity.askForLocation(MarketWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
        // Loading starts only after the settings and chrome client are in place, so the first page
        // already uses them.
        webView.loadUrl(address);

        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                // The left button closes the screen outright instead of stepping back through the
                // page history.
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each phone view dials its own fixed number through callPhone; clicks from any other view
        // do nothing.
        switch (view.getId()){
            case R.id.firstPhoneView:
                callPhone("10000000001");
                break;
            case R.id.secondPhoneView:
                callPhone("10000000002");
                break;
            default:
                break;
        }
    }
}
