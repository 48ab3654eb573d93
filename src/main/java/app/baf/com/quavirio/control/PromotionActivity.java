/*
 * Hosts a promotion web page named by the launching Intent's address and title extras. onCreate
 * reads the extras and the stored phone and shows a loading overlay. It optionally sends a survey
 * reward request, then configures settings, density zoom and both clients. Finally it exposes
 * PhoneBridge to page scripts and loads the address. The WebViewClient reloads the first page once
 * and records each page's host in currentHost, which PhoneBridge compares with the address host
 * before returning the phone. It also hands payment-app schemes to external apps. Back steps
 * through page history first; leaving through closePage or the back key reports RESULT_OK.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.baf.com.quavirio.FourthVersion.webview2.ShareWebActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.ui.dialog.ConfirmDialog;
import app.util.UserPrefs;
import app.baf.com.quavirio.weiget.TitleBar;

import com.bigkoo.svprogresshud.SVProgressHUD;

import org.json.JSONObject;

public class PromotionActivity extends BaseActivity implements  View.OnKeyListener{
    /**
     * Address from the Intent. It is loaded at the end of onCreate and is the reference host for
     * PhoneBridge.
     */
    public String url;
    public String title; // 活动标题
    public WebView webView;
    public ProgressBar progressBar;

    public SVProgressHUD progressHud;

    /**
     * Stays false until the first onPageStarted, which uses it to trigger exactly one reload.
     */
    public boolean pageLoaded=false;
    /**
     * Written on the UI thread in onPageStarted and read in getPhone, which the WebView calls from
     * JavaScript on its own background thread; volatile makes the latest host visible there.
     */
    private volatile String currentHost;

    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        //获取Intent传过来的Extra
        this.url=this.getIntent().getStringExtra("address");
        this.title=this.getIntent().getStringExtra("title");

        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle(title);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionActivity.this.closePage();
            }
        });

        // The phone is read before the page loads, so the bridge has it from the first script
        // call.
        this.phone= UserPrefs.getInstance().getCtel(this);
        // 加载遮罩
        this.progressHud=new SVProgressHUD(this);
        // The overlay is dismissed in onPageFinished.
        this.progressHud.showWithStatus("正在加载...");

        // The title must be non-null here because equals is called on it. Only the survey title
        // sends the reward request, which uses its own callback and flag 100.
        if(title.equals("用户调研")){
            JsonParams params=new JsonParams(100, "api/activity/ann_integral");
            params.putString("phone", UserPrefs.getInstance().getCtel(this));
            params.putString("source", "survey");
            ApiClient.getInstance().executeJson(params, new ApiCallback() {
                @Override
                public void onResult(int flag, int statusCode, JSONObject json) {
                    // Only status 200, flag 100 and code 200 show the server message; other
                    // replies are dropped silently.
                    if(statusCode == 200){
                        if(flag==100){
                            int code = json.optInt("code");
                            if(code == 200){
                                String message = json.optString("message");
                                ConfirmDialog dlg = new ConfirmDialog(PromotionActivity.this);
                                dlg.show();
                                dlg.setMessage(message);
                            }
                        }
                    }
                }
            });
        }
        webView=(WebView)this.findViewById(R.id.wv_promotion);
        //加载进度条
        progressBar=this.findViewById(R.id.progress_bar);
        //页面设定
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);              // 允许访问文件
        webSettings.setBuiltInZoomControls(true);          // 设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        try {
            // setAppCacheEnabled is found by reflection. On platforms where the method no longer
            // exists the lookup throws inside the try, and the setting is skipped without failing
            // onCreate.
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(webSettings, true);
        } catch (Exception ignored) {
        }
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);            // 开启DOM Storage
        webSettings.setDatabaseEnabled(true);              // 数据库存储API
        webSettings.setGeolocationEnabled(true);           // 启用地理定位
        // Geolocation data goes to the app-private directory named database.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database",Context.MODE_PRIVATE).getPath());// 定位数据库路径

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        Log.d("zoom", "densityDpi = " + densityDpi);
        WebSettings.ZoomDensity den;
        // Densities 240, 320 (XHIGH) and 213 (TV) map to FAR, 160 to MEDIUM and 120 to CLOSE. Any
        // other density, for example 480, falls back to MEDIUM.
        if (densityDpi == 240) {
            den = WebSettings.ZoomDensity.FAR;
        } else if (densityDpi == 160) {
            den = WebSettings.ZoomDensity.MEDIUM;
        } else if (densityDpi == 120) {
            den = WebSettings.ZoomDensity.CLOSE;
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            den = WebSettings.ZoomDensity.FAR;
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            den = WebSettings.ZoomDensity.FAR;
        } else {
            den = WebSettings.ZoomDensity.MEDIUM;
        }
        webSettings.setDefaultZoom(den);
        //设置布局
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Both loading indicators are hidden when any page finishes; the bar reappears in
                // onPageStarted.
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                super.onPageFinished(view, url);
                progressHud.dismiss();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The host of every started page is recorded; once a page from another host
                // starts, getPhone returns an empty string.
                currentHost = Uri.parse(url).getHost();
                // 首次开始加载时重新加载一次该地址
                if(!pageLoaded)
                {
                    // The flag is set before loadUrl, so the onPageStarted caused by the reload
                    // sees true and does not reload again. The first page therefore loads twice
                    // and later pages once.
                    pageLoaded = true;
                    view.loadUrl(url);
                }
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                super.onPageStarted(view, url, favicon);
            }

            // 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops a page with a certificate error from loading.
                handler.cancel();
            }

            //设置响应在网页内跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                final Activity act = PromotionActivity.this;

                // On API 21 and above this overload handles only the weixin pay scheme; below that
                // it handles only the alipay prefixes. Any other URL falls through to default
                // handling.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0或以上
                    String url = request.getUrl().toString();
                    // The URL is opened with ACTION_VIEW and true is returned whether or not an
                    // app accepts it, so the WebView never tries to load the scheme itself. When
                    // no handler exists, a toast reports it.
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(request.getUrl().toString());
                        intent.setData(content_url);
                        try {
                            startActivity(intent);
                            toastFrom(PromotionActivity.this, "打开微信");
                        } catch (ActivityNotFoundException e) {
                            toastFrom(PromotionActivity.this, "未检测到微信客户端");
                        }
                        return true;
                    }
                } else {
                    String url = request.getUrl().toString();
                    // Since alipays: also starts with alipay, the second test alone would match
                    // both. If the launch fails, a dialog appears whose install button opens the
                    // download page in a browser and whose cancel button only closes it.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            new AlertDialog.Builder(act)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            act.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
            // The string overload handles both schemes on every API level. Unlike the request
            // overload, a successful weixin launch here shows no toast.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                final Activity act = PromotionActivity.this;

                if (url.startsWith("weixin://wap/pay?")) { // 如果是微信Scheme协议
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        toastFrom(PromotionActivity.this, "未检测到微信客户端");
                    }
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { // 如果是支付宝Scheme协议
                    try {
                        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(act)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        act.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources instead of
            // blocking them all.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Back key presses on the WebView go to onKey.
        webView.setOnKeyListener(this);
        //设置响应js中的alert函数，注意，要有这一步，网页中的alert才能生效
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location prompts go to ShareWebActivity.askForLocation with the origin and
                // callback, and the default handling still runs afterwards.
                ShareWebActivity.askForLocation(PromotionActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar receives the WebView's 0 to 100 progress value directly.
                progressBar.setProgress(newProgress);//设置进度值
                super.onProgressChanged(view, newProgress);
            }
        });
        //导入js
        webView.addJavascriptInterface(new PhoneBridge(), "baf");
        // The bridge is registered under the name baf just before this load, so scripts on the
        // first page can already call getPhone.
        webView.loadUrl(url);
    }

    /**
     * Static toast helper that the anonymous client classes use.
     */
    public static void toastFrom(PromotionActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    public void closePage() {
        // An empty result Intent with RESULT_OK lets the caller's onActivityResult see success.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of back is handled. It steps back through history and consumes the
        // event; at the first page it finishes with RESULT_OK but still returns false. Key-up and
        // all other keys return false.
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
            if (webView.canGoBack()) {
                webView.goBack();   //后退
                return true;    //已处理
            }
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        return false;
    }

    /**
     * Stays empty until onCreate reads the stored phone.
     */
    public String phone="";
    /**
     * Exposed to page scripts under the name baf.
     */
    public class PhoneBridge {
        @JavascriptInterface
        public String  getPhone()
        {
            // Returns an empty string when a page has started on a host different from the address
            // host: address host h1 and current host h2 give an empty string. Before any page
            // starts, currentHost is null and the phone is returned. If the address has no host
            // but a page has started, equals(null) is false, so the result is also empty.
            if (currentHost != null && !currentHost.equals(Uri.parse(url).getHost())) {
                return "";
            }
            return phone;
        }
    }
}
