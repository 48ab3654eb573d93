/*
 * Shows the common-questions page in a WebView with JavaScript enabled; the title bar's back
 * button closes it through closePage. No scheme is intercepted: the client returns false for every
 * request, so all links open inside the view.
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
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class ProblemActivity extends BaseActivity {
    public WebView  webView;
    @Override
    public void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        webView=(WebView)this.findViewById(R.id.wv_web);
        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("常见问题");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProblemActivity.closeActivity(ProblemActivity.this);
            }
        });
        webView.loadUrl(AppLinks.problemsUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.i("web",AppLinks.problemsUrl);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }
    /**
     * Static helper that delegates to closePage.
     */
    public static void closeActivity(ProblemActivity p){
        p.closePage();
    }

    /**
     * Analytics page timing ends here and restarts in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("常见问题");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("常见问题");
    }
}
