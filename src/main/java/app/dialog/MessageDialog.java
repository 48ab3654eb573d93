/*
 * Builds a message dialog from a one-, two- or three-button layout and shows it from the
 * constructor, so callers need not call show(). btnCounts picks the layout; any other value sets
 * no content and does not show the dialog. Button clicks go to onClick, which reports to the
 * optional ButtonCallback and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public Button cancelButton;
    /**
     * Read at click time, so setting it after construction, while the dialog is already showing,
     * still takes effect.
     */
    public ButtonCallback callback;

    public MessageDialog(Context context, String title, String message, int btnCounts) {
        super(context, R.style.BaseDialog);
        this.context = context;
        // Three selects the layout with a separate cancel button; one and two differ in whether a
        // title is shown.
        if (btnCounts == 3) {
            showThreeButtons(title, message);
        } else if (btnCounts == 2) {
            showTwoButtons(title, message);
        } else if (btnCounts == 1) {
            showOneButton(message);
        }
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * The single-button layout has no title view, so this variant takes only the message.
     */
    public final void showOneButton(String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_single, null);
        setContentView(view);
        TextView messageView = view.findViewById(R.id.contentText);
        Button confirmButton = view.findViewById(R.id.btn_dialog_ok);
        messageView.setText(msg);
        confirmButton.setOnClickListener(this);
        this.show();
    }

    public final void showTwoButtons(String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_double, null);
        setContentView(view);
        TextView titleView = view.findViewById(R.id.titleText);
        TextView messageView = view.findViewById(R.id.contentText);
        Button confirmButton = view.findViewById(R.id.btn_dialog_ok);

        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setOnClickListener(this);
        this.show();
    }

    /**
     * Only this variant wires the cancel button, so ButtonCallback.cancel can be reached only from
     * the three-button layout.
     */
    public final void showThreeButtons(String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_treble, null);
        setContentView(view);

        TextView titleView = view.findViewById(R.id.titleText);
        TextView messageView = view.findViewById(R.id.contentText);
        Button confirmButton = view.findViewById(R.id.btn_dialog_ok);
        cancelButton = view.findViewById(R.id.btn_dialog_cancel);

        titleView.setText(title);
        messageView.setText(message);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        this.show();
    }

    public interface ButtonCallback {
        void onConfirm();

        void cancel();
    }

    public void setCallback(ButtonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_ok:
                // The callback runs before dismiss, while the dialog is still showing; with a null
                // callback the button just closes the dialog.
                if (callback != null) {
                    callback.onConfirm();
                }
                MessageDialog.this.dismiss();
                break;
            case R.id.btn_dialog_cancel:
                if (callback != null) {
                    callback.cancel();
                }
                MessageDialog.this.dismiss();
                break;
            default:
                break;
        }
    }
}
