/*
 * onCreate does all the setup in one pass. It applies the edge-to-edge layout with system-bar
 * insets as root padding and wires the title bar to finish the activity. It then configures the
 * WebView's settings and scrollbars, installs AppWebViewClient, and loads the page last, so that
 * every setting is in place for the first load.
 */
package app.baf.com.quavirio.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.config.AppLinks;

import web.AppWebViewClient;

/**
 * Loads AppLinks.problemsUrl in a WebView with zoom, file access, DOM storage, database and
 * geolocation turned on.
 */
public class ProblemWebActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0x000;
    public WebView webView;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_problem_web);
        // The insets are returned without being consumed, so child views still receive them after
        // the root takes them as padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        TitleBarView2 titleBarView = findViewById(R.id.titleView);
        titleBarView.setTitleOnClickListener(() -> finish());
        webView=findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setDisplayZoomControls(false);
        // Built-in zoom is on while the display controls are off, so pinch zoom works without
        // on-screen buttons.
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Together with the wide viewport, this opens the page zoomed out to fit the screen width.
        webSettings.setLoadWithOverviewMode(true); // 智能适配内容尺寸
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // 配置布局算法
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 单列布局防止横向溢出
        // Both scrollbars are hidden, and the overlay style keeps them from taking layout space.
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // 避免内容被滚动条遮挡
        // Installed before loadUrl so that the first navigation already goes through this client.
        webView.setWebViewClient(new AppWebViewClient(9));
        webView.loadUrl(AppLinks.problemsUrl);
    }
}
