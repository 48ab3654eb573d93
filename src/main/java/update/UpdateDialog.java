/*
 * Builds a non-cancelable update dialog around the dialog_update layout, which holds a message,
 * cancel and confirm buttons and a clickable progress bar. DialogBuilder inflates the layout in
 * its constructor and collects the message and listeners through chained setters. build() then
 * wires the listeners, looks up the progress bar, applies the content and returns the dialog.
 * setProgress and disableProgressClick use the progressBar field, which only build() assigns, so
 * they must be called after build().
 */
package update;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.weiget.progress.CustomProgressBar;

import com.mobile.auth.R;

public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Keeps a reference to the dialog it creates, so the same builder can later dismiss it or
     * update its progress.
     */
    public static class DialogBuilder {
        public String message;
        public CustomProgressBar progressBar;
        public UpdateDialog dialog;
        public View dialogView;
        public View contentView;

        public View.OnClickListener confirmListener;
        public View.OnClickListener cancelListener;
        public View.OnClickListener progressClickListener;

        /**
         * The inflated view is attached here, and applyContent later calls setContentView with the
         * same view object.
         */
        public DialogBuilder(Context context) {
            dialog = new UpdateDialog(context, R.style.UpdateDialogStyle);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(
                    R.layout.dialog_update, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public DialogBuilder setCancelListener(android.view.View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * GONE removes both buttons from layout, leaving the progress bar as the only control;
         * this works before build() because dialogView already exists.
         */
        public void hideButtons() {
            dialogView.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
            dialogView.findViewById(R.id.confirm_btn).setVisibility(View.GONE);
        }

        public DialogBuilder setProgressClickListener(android.view.View.OnClickListener progressClickListener) {
            this.progressClickListener = progressClickListener;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A null or empty message is replaced with a default notice. A non-null contentView
         * replaces whatever the content container holds. Cancelable and touch-outside are turned
         * off, so neither back nor an outside tap closes the dialog.
         */
        public final void applyContent() {
            if (message == null || message.equals("")) {
                message = "有新版本更新，为了更好体验新功能，请及时更新";
            }
            if (contentView != null) {
                ((RelativeLayout) dialogView.findViewById(R.id.content)).removeAllViews();
                ((RelativeLayout) dialogView.findViewById(R.id.content)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(dialogView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        public UpdateDialog build() {
            // confirmListener has no setter, so unless the public field is assigned directly, null
            // is passed here.
            dialogView.findViewById(R.id.cancel_btn).setOnClickListener(
                    cancelListener);
            dialogView.findViewById(R.id.confirm_btn).setOnClickListener(
                    confirmListener);
            progressBar = (CustomProgressBar) dialogView.findViewById(R.id.custom_progressbar);
            progressBar.setOnClickListener(progressClickListener);

            TextView messageView = (TextView) dialogView.findViewById(R.id.message);
            // applyContent must run before setText because it may substitute the default message.
            applyContent();
            messageView.setText(message);
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }

        /**
         * Passes the value straight through; UpdateManager supplies a percentage from 0 to 100.
         */
        public void setProgress(int progress){
            progressBar.setProgress(progress);
        }

        public void disableProgressClick(){
            progressBar.setClickable(false);
        }
    }
}
