/*
 * Shows the points rules page from AppConfig in a WebView each time the view is created.
 * JavaScript is enabled, and links the user follows are loaded inside the same WebView.
 */
package app.baf.com.quavirio.thirdVersion.bonus.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;

import app.config.AppConfig;

public class BonusFragment2 extends Fragment{

    public static final BonusFragment2 newInstance(){
        return new BonusFragment2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_fragment2, container, false);

        loadWebPage(view);

        return view;
    }

    // 获取权益规则
    public final void loadWebPage(View view){
        final WebView webView = (WebView) view.findViewById(R.id.webView2);
        webView.loadUrl(AppConfig.AppLinks.integralRuleUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // Logs the rules URL under the tag "web".
        Log.i("web", AppConfig.AppLinks.integralRuleUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load the link itself rather than hand it to
                // another app.
                return false;
            }
        });
    }
}
