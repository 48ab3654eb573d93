/*
 * Shows a web page passed in the intent's "address" extra under a title bar, with a progress bar
 * and a loading overlay that stay up until the page finishes. The WebViewClient hands payment-app
 * URL schemes to other apps, records the host of each page as it starts, and cancels loads that
 * hit certificate errors. Page scripts can read the user's phone number through the "baf" object,
 * but only while the current page's host equals the host of the starting URL. Alongside the page
 * load, one JSON request is sent, and its message is shown in a dialog when the body code is 200.
 * The back arrow and the hardware back key both end the screen with RESULT_OK.
 */
package app.baf.com.quavirio.FourthVersion.webview2;

import android.app.Activity;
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
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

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

public class MessageWebActivity extends BaseActivity implements View.OnKeyListener{

    public WebView webView;
    public ProgressBar progressBar;
    public String url;
    public String title;
    public boolean pageLoaded = false;
    public SVProgressHUD loadingHud;
    public String phone = "";
    /**
     * Written by onPageStarted on the UI thread and read by PhoneJsInterface, whose methods the
     * WebView calls on a separate thread; volatile makes the latest host visible there.
     */
    private volatile String currentHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web2);

        // url is also the reference host for getPhone, which returns an empty string while it is
        // null.
        url = getIntent().getStringExtra("address");
        title = getIntent().getStringExtra("title");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(title);
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        phone = UserPrefs.getInstance().getCtel(this);
        loadingHud = new SVProgressHUD(this);
        // Dismissed in onPageFinished.
        loadingHud.showWithStatus("正在加载...");

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        WebSettings webSettings = webView.getSettings();
        //设置WebView属性,运行执行js脚本
        webSettings.setJavaScriptEnabled(true);
        //设置缩放的一些属性
        webSettings.setUseWideViewPort(true);
        //不显示webView缩放按钮
        webSettings.setDisplayZoomControls(false);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //开启缓存机制
        try {
            // Called by reflection, so on platforms where WebSettings no longer has this method
            // the call is skipped and the exception swallowed.
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(webSettings, true);
        } catch (Exception ignored) {
        }
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //启动定位
        webSettings.setGeolocationEnabled(true);
        // Private app directory, used as the geolocation database path.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置数据库路径
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int mDensity = metrics.densityDpi;
        Log.d("maomao", "densityDpi = " + mDensity);
        // Picks the default zoom from the screen density: 240 dpi, extra-high and TV densities get
        // FAR, 120 dpi gets CLOSE, and 160 dpi or any other value gets MEDIUM. E.g. a 480 dpi
        // screen matches none of the tests and falls to the last branch.
        if (mDensity == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if(mDensity == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if(mDensity == DisplayMetrics.DENSITY_XHIGH) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // 设置 WebView 的布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);

                loadingHud.dismiss();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded first so that getPhone compares against the page now starting.
                currentHost = Uri.parse(url).getHost();
                // The first page start issues one extra load of the same URL. pageLoaded then
                // stays true, so later starts, including the one caused by this load, do not
                // repeat it.
                if(!pageLoaded) {
                    pageLoaded = true;
                    view.loadUrl(url);
                }
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书错误时停止加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final Activity activity = MessageWebActivity.this;
                String url = request.getUrl().toString();
                // This overload claims only weixin pay URLs, and only on Lollipop and later.
                // Everything else goes to super, whose default implementation passes the URL
                // string to the overload below, where alipay schemes are handled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        final Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        final Uri uri = Uri.parse(request.getUrl().toString());
                        intent.setData(uri);
                        try {
                            // Returning true in both outcomes keeps the WebView from loading the
                            // pay scheme itself; the toast tells the user whether the app opened.
                            startActivity(intent);
                            showToast("打开微信");
                        } catch (ActivityNotFoundException e) {
                            showToast("未检测到微信客户端");
                        }
                        return true;
                    }
                } else {
                    // Branch for platforms before Lollipop; it handles alipay schemes the same way
                    // the String overload does.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        catch (Exception e) {
                            new android.app.AlertDialog.Builder(activity)
                                    .setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                        }
                                    }).setNegativeButton("取消", null).show();
                        }
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity activity = MessageWebActivity.this;
                if (url.startsWith("weixin://wap/pay?")) {
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showToast("未检测到微信客户端");
                    }
                    return true;
                }else if (url.startsWith("alipays:") || url.startsWith("alipay")){
                    //如果判断为支付宝进行支付结果的页面跳转
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    catch (Exception e) {
                        // If no app takes the intent, a dialog offers to open the install page in
                        // a browser instead.
                        new android.app.AlertDialog.Builder(activity)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content mode exists only from Lollipop on, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setOnKeyListener(this);

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                ShareWebActivity.askForLocation(MessageWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });

        // Page scripts call baf.getPhone(); see the host check in PhoneJsInterface.
        webView.addJavascriptInterface(new PhoneJsInterface(), "baf");


        webView.loadUrl(url);

        // Sent alongside the page load with the stored phone and source "notice". The callback
        // ignores what and the HTTP status and checks only the body code.
        JsonParams request = new JsonParams(2, "api/activity/ann_integral");
        request.putString("phone", UserPrefs.getInstance().getCtel(this));
        request.putString("source", "notice");
        ApiClient.getInstance().executeJson(request, new ApiCallback() {
            @Override
            public void onResult(int what, int response, JSONObject baseJson) {
                if (baseJson.optInt("code") == 200) {
                    String message = baseJson.optString("message");
                    ConfirmDialog messageDialog = new ConfirmDialog(MessageWebActivity.this);
                    messageDialog.show();
                    messageDialog.setMessage(message);
                }
            }
        });
    }

    /**
     * Also used by the title bar's back arrow; hands back an empty result intent with RESULT_OK.
     */
    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//只需要处理一次
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {//点击手机返回键时，查看是否存在返回记录
                webView.goBack();//若存在则返回至H5上一页面，
                return true;
            }
            // With no history left, the back key ends the screen with RESULT_OK, but the method
            // still returns false, leaving the event unconsumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        }
        return false;
    }

    public class PhoneJsInterface {
        @JavascriptInterface
        public String getPhone() {
            // If the starting URL's host is h and the page then navigates to another host,
            // currentHost changes and scripts get an empty string until a page on h starts again.
            // A null host on either side also yields an empty string.
            if (url == null) {
                return "";
            }
            String allowedHost = Uri.parse(url).getHost();
            if (allowedHost == null || !allowedHost.equals(currentHost)) {
                return "";
            }
            return phone;
        }
    }

}
