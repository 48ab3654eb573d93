/*
 * Shows a web page for the gift package promotion. The page comes from
 * AppConfig.AppLinks.appShareUrl, and links clicked inside it open in the same WebView. A title
 * bar's back button calls goBack. A share button opens a SharePopup anchored to itself.
 */
package app.baf.com.quavirio.thirdVersion.self.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AppConfig;
import app.popup.SharePopup;
import app.baf.com.quavirio.weiget.TitleBar;

public class GiftWebActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_web);
        //标题栏
        TitleBar titleView = new TitleBar(this);
        titleView.setTitle("示例机场停车大礼包");
        titleView.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The cast assumes activity_gift_web holds a WebView with id web_view. setContentView must
        // run first or findViewById returns null.
        webView = (WebView) findViewById(R.id.web_view);

        // 启动时直接加载网页地址
        webView.loadUrl(AppConfig.AppLinks.appShareUrl);

        webView.getSettings().setJavaScriptEnabled(true); // 开启 JavaScript 支持
        // 设置 WebViewClient 以处理页面跳转（让链接在 WebView 内打开）
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 返回 false 以允许 WebView 自行处理 URL，不调用系统浏览器
                return false;
            }
        });

        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each tap, so its link, title, text and thumbnail are set
                // again before every showAt.
                SharePopup sharePopup = new SharePopup(GiftWebActivity.this);
                // The shared link is the activity page, separate from AppConfig.AppLinks.appShareUrl
                // loaded above.
                sharePopup.setShareUrl(AppConfig.baseUrl + "wap/activity/index");
                sharePopup.phone = "";
                sharePopup.title = "示例机场停车大礼包";
                sharePopup.description = "示例为您准备了一个超大礼包，价值99元，等您来领取。";
                sharePopup.thumbResId = R.drawable.bank_pic;
                sharePopup.showAt(findViewById(R.id.share));
            }

        });
    }

}
