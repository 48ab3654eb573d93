/*
 * Displays the help page in a WebView with JavaScript enabled. Tapped tel: links go to the dialer
 * helper, and every other link loads inside the view. Analytics page timing starts on resume and
 * ends on pause.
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
import app.util.CommonUtil;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        webView=(WebView)this.findViewById(R.id.wv_web);

        TitleBar titleBar=new TitleBar(this);
        titleBar.setTitle("帮助说明");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpActivity.closeActivity(HelpActivity.this);
            }
        });
        webView.loadUrl(AppLinks.helpUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        Log.i("web",AppLinks.helpUrl);
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The request-based callback forwards the URL string to the string overload, so
                // both callback paths share one rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("用户单击超连接", url);
                // For a link such as tel:12345, the text after the last colon (12345) goes to the
                // dialer, and returning true stops the WebView from loading it. Any other URL
                // returns false and loads in place.
                if(url.startsWith("tel:")){
                    String phoneNum = url.substring(url.lastIndexOf(":") + 1);
                    CommonUtil.dialPhone(phoneNum, HelpActivity.this);
                    return true;
                }
                return false;
            }

        });
    }

    /**
     * Static helper that delegates to closePage.
     */
    public static void closeActivity(HelpActivity a)
    {
        a.closePage();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("帮助");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("帮助");
    }
}
