/*
 * Renders an HTML string as styled text in a full-width dialog with a close button.
 */
package app.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

/**
 * Shows a piece of the server's HTML (a park's notes) as formatted text, closed by its button.
 */
public class HtmlContentDialog extends Dialog {

    public String html;
    public TextView contentText;

    public HtmlContentDialog(Activity activity, String html) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.html = html;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_html_content);
        // The dialog spans the full screen width and is only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves the layout's own background as the only one
        // drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        contentText = findViewById(R.id.html_content_text);
        // A null html shows as empty text instead of being passed to Html.fromHtml.
        contentText.setText(Html.fromHtml(html == null ? "" : html));
        findViewById(R.id.html_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
