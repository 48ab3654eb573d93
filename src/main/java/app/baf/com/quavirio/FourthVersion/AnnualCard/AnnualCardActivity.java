/*
 * Shows a full-width event page in a WebView and wires the page's button and title bar. onCreate
 * turns on JavaScript and DOM storage, blocks mixed content, allows zoom and loads an event URL
 * built from AppConfig.baseUrl. A tap on viewButton opens a ConfirmDialog with a ContactInfo
 * listener. onChanged shows a ResultDialog when it receives the code "success".
 */
package app.baf.com.quavirio.FourthVersion.AnnualCard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import webclient.AnnualWebClient;

import app.config.AppConfig;
import app.dialog.ConfirmDialog;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import dialogs.ResultDialog;

import cancel.CancelListener;

import contact.ContactInfo;

import annualhelpers.ActionListener;

/**
 * Shows the annual card event page in a WebView. The button opens a confirm dialog, and payment
 * outcomes come back through the ListenerRegistry.
 */
public class AnnualCardActivity extends BaseActivity implements View.OnClickListener, ChangeListener {
    public WebView webView;
    public static final int defaultCode = 0;
    @Override
    public final void onChanged(String code, boolean isPaySuccessful) {
        // Unregisters on the first notification whatever its code, so later changes no longer
        // reach this activity; code must be non-null, or equals throws.
        ListenerRegistry.getInstance().removeListener(this);
        if (code.equals("success")) {
            ResultDialog dialog = new ResultDialog(this, R.style.dialog_3);
            dialog.show();
            dialog.listener = new ActionListener(this, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the viewButton id is handled; a click from any other view sharing this listener
        // does nothing.
        if (v.getId()==R.id.viewButton) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.listener = new ContactInfo(11,this,dialog);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_annual_card);
        webView = findViewById(R.id.webView);


        LinearLayout buttonView = findViewById(R.id.viewButton);
        buttonView.setOnClickListener(this);
        TitleBarView2 titleView2 = findViewById(R.id.titleView);
        titleView2.setTitleOnClickListener(new CancelListener(this,28));


        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // MIXED_CONTENT_NEVER_ALLOW stops an HTTPS page from loading HTTP sub-resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        // 设置 WebView 自适应屏幕大小
        webSettings.setUseWideViewPort(true);

        // 允许用户缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.setHapticFeedbackEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With a WebViewClient set, link and page-load handling goes through AnnualWebClient
        // rather than the default handler.
        webView.setWebViewClient(new AnnualWebClient(3));

        // 加载网页
        String url = AppConfig.baseUrl + "wap/Index/events/aid/100";
        webView.loadUrl(url);
    }

}
