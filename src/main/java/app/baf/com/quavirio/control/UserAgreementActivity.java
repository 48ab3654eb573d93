/*
 * Shows the service agreement page from AppConfig.agreementUrl in a WebView with JavaScript
 * enabled, and leaves through BaseActivity's closePage when the title bar back button is pressed.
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

public class UserAgreementActivity extends BaseActivity {

    public WebView webView;

    public static void goBack(UserAgreementActivity activity){
        activity.closePage();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        webView = findViewById(R.id.wb_webview);

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("服务协议");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack(UserAgreementActivity.this);
            }
        });

        webView.loadUrl(AppConfig.agreementUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Writes the agreement URL to the log under the tag "web".
        Log.i("web",AppConfig.agreementUrl);
        // Returning false lets this WebView load tapped links itself instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient(){
           @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }
}
