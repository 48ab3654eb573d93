/*
 * Loads the given address into a web view inside a dialog each time the dialog is created, with a
 * close button that dismisses it.
 */
package app.client.common.core.feature.selection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.baf.com.quavirio.R;

/**
 * A web page of tips shown over the screen.
 */
public class TipsWebDialog extends Dialog {

    public String url;

    public TipsWebDialog(Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips_web);
        WebView webView = findViewById(R.id.wv_tips);
        // A plain WebViewClient keeps links tapped in the page loading inside this web view
        // instead of handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        findViewById(R.id.tv_tips_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
