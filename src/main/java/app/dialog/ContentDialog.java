/*
 * Shows a full-width dialog with a title, two buttons and a WebView that renders an HTML string.
 * The fields are bound only in onCreate, so loadContent, showTitle and showButtons need the dialog
 * shown first. A button tap calls the optional listener and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.config.AppConfig;
import app.R;

public class ContentDialog extends Dialog implements View.OnClickListener {

    public interface ContentDialogListener {
        void onConfirm();
        void onCancel();
    }

    public ContentDialogListener listener;
    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public WebView webView;

    public ContentDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    public final void initViews() {
        titleView = findViewById(R.id.title_text);
        cancelView = findViewById(R.id.cancel_text);
        confirmView = findViewById(R.id.confirm_text);
        // In this dialog's layout the WebView is found under the subtitle_text id.
        webView = findViewById(R.id.subtitle_text);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void showButtons(String cancel, String confirm) {
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        cancelView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
    }

    /**
     * Renders content as UTF-8 HTML with AppConfig.baseUrl as the base, so relative links and
     * images resolve against it. about:blank is the history URL, and a text zoom of 90 draws text
     * at 90 percent of normal size.
     */
    public void loadContent(String content) {
        webView.loadDataWithBaseURL(AppConfig.baseUrl, content, "text/html; charset=UTF-8", "utf-8","about:blank");
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(90);
    }

    public void setListener(ContentDialogListener listener) {
        this.listener = listener;
    }

    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_text:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.cancel_text:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            // Other view ids return without dismissing.
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_content);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Tapping outside cancels the dialog without calling the listener, which only onClick
        // notifies.
        setCanceledOnTouchOutside(true);

        initViews();
    }
}
