/*
 * Shows a web page named by the launching Intent inside a WebView, with a title bar, a share
 * button and a call button. onCreate reads the id, url and title extras and builds the views
 * through initViews, which configures the WebView and starts loading the url. It then requests
 * share data for the id; onResult fills the share fields that the share button later hands to
 * ShareDialog. The WebViewClient records the host of each page as it starts, and the JavaScript
 * bridge compares that host with the launch URL's host before returning the stored phone number.
 * URLs with the app schemes checked in shouldOverrideUrlLoading go to external apps, and back
 * presses step back through page history first.
 */
package app.baf.com.quavirio.FourthVersion.webview2;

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
import androidx.annotation.RequiresApi;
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
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.dialog.ShareDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/*最新活动详情界面*/
public class ShareWebActivity  extends BaseActivity implements ApiCallback,View.OnClickListener,View.OnKeyListener{

    public TitleBarView2   titleBar;
    public WebView         webView;
    public TextView	shareButton;
    public TextView   callButton;
    /**
     * Filled from the Intent extras in onCreate before initViews runs; initViews shows title in
     * the bar and loads url, and getPhone uses url's host as the only host allowed to read the
     * phone number.
     */
    public String activityId = "";
    public String url = "";
    public String title = "";
    //分享四个参数
    public String              shareTitle="";
    /**
     * These share fields start as empty strings and keep those values until onResult gets a
     * successful reply, so tapping share earlier passes empty text; shareImage stays null until
     * then.
     */
    public String              shareDescribe="";
    public String              shareDetailUrl="";
    public String shareImage;
    /**
     * Written on the UI thread in onPageStarted and read in PhoneBridge.getPhone, which the
     * WebView calls on its own JavaScript thread; volatile makes the latest host visible across
     * the two threads.
     */
    private volatile String pageHost;
    /**
     * Must run after setContentView and after url and title are assigned, because it looks up the
     * layout's views, puts title in the bar and ends by loading url.
     */
    public final void initViews(){
        shareButton = (TextView) findViewById(R.id.share_tex);
        callButton = (TextView) findViewById(R.id.call_te);
        webView = (WebView) findViewById(R.id.web_view);

        shareButton.setOnClickListener(this);
        callButton.setOnClickListener(this);


        titleBar= (TitleBarView2) findViewById(R.id.title_view);
        titleBar.setTitle_text(title);
        titleBar.setTitleOnClickListener(new TitleBarView2.TitleClickListener() {
            @Override
            public void onLeftClick() {
                ShareWebActivity.this.finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onTitleClick() {
            }
        });

        WebSettings webSettings = webView.getSettings();
        // 支持JS
        webSettings.setJavaScriptEnabled(true);
        // 设置是否可用宽视口
        webSettings.setUseWideViewPort(true);
        // 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        // 支持文件访问
        webSettings.setAllowFileAccess(true);
        // 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 缓存
        try {
            // Called through reflection so the line still compiles and runs where WebSettings no
            // longer has this method; any failure is ignored and the other settings still apply.
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(webSettings, true);
        } catch (Exception ignored) {
        }
        webSettings.setLightTouchEnabled(true);
        // h5支持
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(this.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath());

        webSettings.setTextSize(WebSettings.TextSize.NORMAL);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mDensity = dm.densityDpi;
        Log.d("maomao", "densityDpi = " + mDensity);
        // Picks the default zoom from the screen density: 240 and the extra-high and TV densities
        // get FAR, 160 gets MEDIUM, the low density gets CLOSE, and any other value falls to
        // MEDIUM, so a 480 dpi screen ends up at MEDIUM.
        switch (mDensity) {
            case 240:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case 160:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            case DisplayMetrics.DENSITY_LOW:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_TV:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            default:
                webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
        }

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebViewClient(new WebViewClient () {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Remembers the host of each page as it begins loading, including later
                // navigations, so the bridge checks the page currently shown rather than the one
                // first loaded.
                pageHost = Uri.parse(url).getHost();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling means a page with a certificate error is never shown, and the user
                // gets no prompt to proceed.
                handler.cancel(); // 证书错误时取消加载
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                final Activity me = ShareWebActivity.this;
                String url = request.getUrl().toString();
                //5.0以上 weixin://wap/pay?适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (url.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(request.getUrl().toString()));
                        try {
                            startActivity(intent);
                            // startActivity throws ActivityNotFoundException when no installed app
                            // handles the scheme, which selects the second tip instead of this
                            // one; either way the WebView does not load the URL.
                            showTip("打开微信");
                        } catch (ActivityNotFoundException e) {
                            showTip("未检测到微信客户端");
                        }
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                    return true;
                }
                //alipays:相关逻辑应该进行检测支付宝客户端是否安装，若安装则继续，未安装则提示安装
                if ((url.startsWith("alipays:")) || (url.startsWith("alipay"))) {
                    try {
                        me.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        // When no app can open the scheme, this dialog offers to open the install
                        // page in a browser; cancelling just closes it, and the request is still
                        // consumed because true is returned below.
                        new AlertDialog.Builder(me).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                me.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity me = ShareWebActivity.this;
                // weixin:适配
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        showTip("未检测到微信客户端");
                    }
                    return true;
                }
                //alipays:相关逻辑应该进行检测支付宝客户端是否安装，若安装则继续，未安装则提示安装
                if ((url.startsWith("alipays:")) || (url.startsWith("alipay"))) {
                    try {
                        me.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(me).setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                me.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        });

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
        {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Routes key events to onKey while the WebView has focus, so back first walks the page
        // history.
        webView.setOnKeyListener(this);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Shows the allow or deny dialog; the page gets its answer only when the user taps
                // a button.
                askForLocation(ShareWebActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        //给WebView添加一个对象别名叫baf
        //然后在H5页面可以在window 对象上找到baf 从而调用getPhone方法获取手机号
        webView.addJavascriptInterface(new PhoneBridge(),"baf");
        // Loading comes last so the client, chrome client and bridge are all in place before the
        // first page starts.
        webView.loadUrl(this.url);

    }


    /**
     * 给H5页面提供
     */
    public class PhoneBridge{
        @JavascriptInterface
        public  String getPhone(){
            // Reads the allowed host from the launch URL each call, so it always matches what
            // initViews loaded.
            String allowedHost = Uri.parse(ShareWebActivity.this.url).getHost();
            // A missing host or a different current host yields an empty string: if the launch
            // URL's host is h1 and the page later navigates to h2, the page gets "" instead of the
            // number.
            if (allowedHost == null || !allowedHost.equals(pageHost)) {
                return "";
            }
            return UserPrefs.getInstance().getCtel(ShareWebActivity.this);
        }
    }

    private  void  showTip(String content){
        showMessage(content);
    }
    @Override
    public void onResult(int method, int resultCode, JSONObject obj) {
        // Method 1 is the share-data request sent in onCreate; only a transport status of 200 and
        // a body code of 200 together update the share fields.
        if (resultCode == 200)
        {
            switch (method) {
                case 1: //活动页面详情分享数据
                    if (obj.optInt("code") == 200) {
                        JSONObject data = obj.optJSONObject("data");
                        shareTitle = data.optString("title");
                        shareDescribe = data.optString("describe");
                        shareDetailUrl = data.optString("detail_url");
                        //分享图标地址
                        shareImage=data.optString("share_img");
                    }
                default:
                    break;

            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_tex:
                ShareDialog dialog = new ShareDialog(ShareWebActivity.this);
                dialog.show();
                // Passes whatever the share fields hold when tapped, which may still be the empty
                // starting values if onResult has not filled them yet.
                dialog.setShareData(shareTitle, shareDescribe, shareDetailUrl,shareImage);
                break;
            case R.id.call_te:
                CommonUtil.dialPhone("10000000000", this);
                break;
            default:
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_main);

        // The extras are read before initViews because it uses title and url directly; a missing
        // extra leaves the field null.
        activityId = getIntent().getStringExtra("id");
        this.url = getIntent().getStringExtra("url");
        this.title=getIntent().getStringExtra("title");
        this.initViews();

        // Request id 1 is what onResult matches on to recognize this reply.
        UrlRequest request = new UrlRequest(1, "api/activity/carousel_map");
        request.addParam("id", activityId);
        ApiClient.getInstance().execute(request, this);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down event is consumed, and only when the WebView has history; otherwise
        // false lets the activity handle back and close.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /** Asks the user before a page gets the device's location. */
    public static void askForLocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
        // The dialog cannot be dismissed without a choice, so the callback is always answered with
        // allow or deny; the last argument false means the choice is not remembered and the page
        // will ask again next time.
        new AlertDialog.Builder(activity).setMessage(origin + " 请求获取您的位置").setCancelable(false).setPositiveButton("允许", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, true, false);
            }
        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        }).show();
    }
}
