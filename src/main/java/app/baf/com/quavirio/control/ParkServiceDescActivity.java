/*
 * Shows a park's service list page in a WebView. onCreate reads the "parkID" and "tab" extras,
 * keeps them in fields, and builds the page URL from AppConfig.baseUrl with those two values as
 * query parameters. System-bar insets become padding on the root view so the content stays clear
 * of the status and navigation bars. Tapping the title bar closes the activity.
 */
package app.baf.com.quavirio.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.config.AppConfig;

import web.AppWebViewClient;

public class ParkServiceDescActivity extends BaseActivity {
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_park_service_desc);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // A missing extra gives null here. String concatenation then writes the text "null" into
        // the URL, for example park_id=null.
        String parkId=getIntent().getStringExtra("parkID");
        String title=getIntent().getStringExtra("title");
        String tab=getIntent().getStringExtra("tab");
        // These assignments replace the fields' "" defaults before the URL is built, so the
        // defaults never reach the URL.
        this.parkId=parkId;
        this.tab=tab;
        webView=(WebView) this.findViewById(R.id.webView);
        // The client is installed before loadUrl, so the first navigation already goes through it.
        webView.setWebViewClient(new AppWebViewClient(8));
        WebSettings webSettings = webView.getSettings();
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        // Zoom is off at every level: no on-screen controls, no built-in pinch zoom and no zoom
        // support. Local file access is off as well.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);


        String webUrl = AppConfig.baseUrl + "wap/index/map_service_list?park_id=" + this.parkId + "&tab=" + this.tab;
        webView.loadUrl(webUrl);
        TitleBarView2 titleBarView = findViewById(R.id.titleBar2);
        titleBarView.setTitleOnClickListener(() -> finish());
    }
    public String parkId = "";
    public String tab = "";
    public static final int DEFAULT_CODE = 0x000;
    public WebView webView;
}
