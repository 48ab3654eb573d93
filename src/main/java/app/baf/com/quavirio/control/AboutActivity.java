/*
 * Shows the about page: a title bar whose back button calls onFinish, and a WebView that loads the
 * link from AppConfig with JavaScript enabled and keeps navigation inside itself. Page start and
 * end are reported to the analytics agent on resume and pause under the same page name.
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

import app.config.AppConfig;

import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends BaseActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        webView =  findViewById(R.id.aboutWebView);
        //初始化标题栏
        TitleBar titleBar=new TitleBar(this);
        //设置标题
        titleBar.setTitle("关于我们");
        //点击左侧按钮事件
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onFinish();
            }
        });
        webView.loadUrl(AppConfig.AppLinks.aboutUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.i("web",AppConfig.AppLinks.aboutUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the tapped link itself instead of handing
                // it to another app.
                return false;
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume; both calls must use the same page name.
        MobclickAgent.onPageEnd("关于");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("关于");
    }
}
