/*
 * Builds a full-width confirmation dialog from a layout that holds a title, a message, a subtitle
 * and two buttons. The views are bound only in onCreate, so the show and set methods work after
 * the dialog has been shown; calling them earlier reaches null fields. Either button tap goes
 * through onClick to the optional listener and then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * Optional; when null, a button tap still dismisses the dialog but notifies no one.
     */
    public ConfirmDialogListener listener;
    public TextView titleView;
    public TextView subtitleView;
    public TextView cancelView;
    public TextView confirmView;
    public TextView messageView;

    public ConfirmDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
    }

    /**
     * Needs the content view set first, which onCreate does just before calling this; it also
     * makes this dialog the click handler for both buttons.
     */
    public final void initViews() {
        titleView = findViewById(R.id.title_text);
        messageView = findViewById(R.id.message_text);
        cancelView = findViewById(R.id.cancel_text);
        confirmView = findViewById(R.id.confirm_text);
        subtitleView = findViewById(R.id.subtitle_text);

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Hiding the subtitle means that once a message is shown, the subtitle no longer appears
     * alongside it.
     */
    public void showMessage(String message) {
        messageView.setText(message);
        subtitleView.setVisibility(View.GONE);
    }

    public void showConfirm(String text) {
        confirmView.setText(text);
        confirmView.setVisibility(View.VISIBLE);
    }

    public void showButtons(String cancel, String confirm) {
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        cancelView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    /**
     * true gives Gravity.LEFT and false gives Gravity.CENTER, applied to both the message and the
     * subtitle.
     */
    public void setAlignment(boolean left) {
        int alignment = left ? Gravity.LEFT : Gravity.CENTER;
        messageView.setGravity(alignment);
        subtitleView.setGravity(alignment);
    }

    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void showTitleAndMessage(String title, String message) {
        showTitle(title);
        showMessage(message);
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids reach dismiss; any other view id returns early and leaves the
        // dialog open.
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
            default:
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_choice);
        Window window = getWindow();
        // Sets full screen width with height fitted to content, and drops the window's default
        // background so only the layout's own background shows.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);

        initViews();
    }
}
